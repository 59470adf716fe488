/*
 * Uploads the chosen avatar whenever the avatar picker closes, by any route. If the fragment holds
 * a head file, the user's nick, id and that file go to NetUtils.modifyInfo, and the fragment's
 * userInfoCallback receives the answer.
 */
package com.uu.uuzixun.activity.home.helper;

import android.content.DialogInterface;

import com.uu.uuzixun.lib.web.NetUtils;

class HeadDismissListener implements DialogInterface.OnDismissListener {
    final UserCenterFragment fragment;

    HeadDismissListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (fragment.headFile != null)
            NetUtils.modifyInfo(fragment.getActivity(), fragment.user.getNick(),
                    String.valueOf(fragment.user.getId()), fragment.headFile, fragment.userInfoCallback);
    }
}
