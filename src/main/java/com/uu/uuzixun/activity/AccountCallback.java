/*
 * Keeps MainActivity's title avatar in step with the account. A login result loads the user's head
 * image into activity.headImage through the shared ImageLoader, and a logout puts back a built-in
 * drawable chosen by the stored theme.
 */
package com.uu.uuzixun.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;


/**
 * Login monitor callback: the title avatar shows the user's head image, or the default head after a logout.
 */
class AccountCallback implements IAccountPresenterCallBack {
    final MainActivity activity;

    AccountCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callbackResult(Object object) {
        ImageLoader.getInstance().displayImage(((User) object).getHeadImg(), activity.headImage);
    }

    @Override
    public void logoutCallback() {
        // A stored theme containing "day" gets head_small and any other value gets
        // home_head_night; with no stored theme, the default_theme string decides.
        activity.headImage.setImageResource(SharedPrefs.getString(activity, "theme", activity.getString(R.string.default_theme)).contains("day")
                ? R.drawable.head_small : R.drawable.home_head_night);
    }
}
