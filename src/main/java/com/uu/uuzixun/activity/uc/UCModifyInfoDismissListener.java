/*
 * When the dialog it is attached to closes, sends the chosen image file with the user's nickname
 * and id through NetUtils.modifyInfo; the reply goes to the activity's loadCallback.
 */
package com.uu.uuzixun.activity.uc;

import android.content.DialogInterface;

import com.uu.uuzixun.lib.web.NetUtils;

class UCModifyInfoDismissListener implements DialogInterface.OnDismissListener {

    final UCActivity ucActivity;

    UCModifyInfoDismissListener(UCActivity ucActivity) {
        this.ucActivity = ucActivity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // With no imageFile set, nothing is sent; when one is set, user must not be null.
        if (ucActivity.imageFile != null) {
            //提交修改的资料
            NetUtils.modifyInfo(ucActivity, ucActivity.user.getNick(),
                    String.valueOf(ucActivity.user.getId()),
                    ucActivity.imageFile, ucActivity.loadCallback);
        }
    }
}
