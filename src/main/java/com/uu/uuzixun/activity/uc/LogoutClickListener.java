/*
 * Runs the logout from the dialog. It posts a "logout" event on the default EventBus and clears
 * the stored account. It then puts the activity's user, name label and avatar back in the
 * logged-out state and closes the dialog.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Dialog;
import android.view.View;

import com.uu.uuzixun.R;
import com.uu.uuzixun.model.account.AccountManager;

class LogoutClickListener implements View.OnClickListener {
    final UCActivity ucActivity;
    final Dialog dialog;

    LogoutClickListener(UCActivity ucActivity, Dialog dialog) {
        this.ucActivity = ucActivity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        de.greenrobot.event.EventBus.getDefault().post("logout");
        AccountManager.getInstance(ucActivity).logout();
        ucActivity.user = null;
        ucActivity.loginText.setText(ucActivity.getResources().getString(R.string.login_now));
        ucActivity.headImage.setImageResource(R.drawable.head_night);
        dialog.dismiss();
    }
}
