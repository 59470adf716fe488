/*
 * First step of QQ or WEIXIN login. On successful authorisation it asks the SDK for the platform
 * profile, which arrives in LoginPlatformLoginListener. It also stores the openid and access token
 * in a new profile object, which that listener sends to the server. Error or cancel reopens the
 * click gate and shows a toast.
 */
package com.uu.uuzixun.activity.uc;

import android.widget.Toast;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uu.uuzixun.model.account.UserQQDto;
import com.uu.uuzixun.model.account.UserWeixinDto;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.Map;

class ThirdPartyAuthListener implements UMAuthListener {

    final LoginActivity loginActivity;

    ThirdPartyAuthListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        loginActivity.umShareAPI.getPlatformInfo(loginActivity, platform, loginActivity.platformLoginListener);
        if (platform == SHARE_MEDIA.QQ) {
            // A new object is created on each authorisation, so no profile fields from an earlier
            // attempt remain.
            loginActivity.qqUser = new UserQQDto();
            loginActivity.qqUser.setAccess_token(map.get("access_token"));
            loginActivity.qqUser.setOpenid(map.get("openid"));
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            loginActivity.weixinUser = new UserWeixinDto();
            loginActivity.weixinUser.setOpenid(map.get("openid"));
            loginActivity.weixinUser.setAccess_token(map.get("access_token"));
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ClickBean.getInstance().setCanClick(true);
        Toast.makeText(loginActivity.getApplicationContext(), "授权失败！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ClickBean.getInstance().setCanClick(true);
        Toast.makeText(loginActivity.getApplicationContext(), "取消授权！", Toast.LENGTH_SHORT).show();
    }
}
