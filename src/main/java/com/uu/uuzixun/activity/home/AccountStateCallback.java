/*
 * Keeps the home title's avatar in step with the account. A result is cast to User and its head
 * image URL is loaded by ImageLoader, and a logout picks a default head matching the stored theme.
 */
package com.uu.uuzixun.activity.home;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;


/**
 * Login monitor callback: the title avatar shows the user's head image, or the default head after a logout.
 */
class AccountStateCallback implements IAccountPresenterCallBack {
    final MainActivityBack activity;

    AccountStateCallback(MainActivityBack activity) {
        this.activity = activity;
    }

    @Override
    public void callbackResult(Object object) {
        ImageLoader.getInstance().displayImage(((User) object).getHeadImg(), activity.headImage);
    }

    @Override
    public void logoutCallback() {
        // Any stored theme name containing "day" gets head_small; all others, night themes
        // included, get home_head_night.
        activity.headImage.setImageResource(SharedPrefs.getString(activity, "theme", activity.getString(R.string.default_theme)).contains("day")
                ? R.drawable.head_small : R.drawable.home_head_night);
    }
}
