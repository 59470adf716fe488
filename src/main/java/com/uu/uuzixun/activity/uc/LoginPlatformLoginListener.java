/*
 * Receives the platform profile after QQ or WEIXIN authorisation and sends it, with the openid and
 * token, to the server login; the reply goes to LoginResponseCallback. It reads qqUser or
 * weixinUser, which ThirdPartyAuthListener creates and fills with the token and openid. Error or
 * cancel only reopens the click gate.
 */
package com.uu.uuzixun.activity.uc;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.Map;

class LoginPlatformLoginListener implements UMAuthListener {

    final LoginActivity loginActivity;

    LoginPlatformLoginListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
        if (SHARE_MEDIA.QQ == platform) {
            loginActivity.qqUser.setGender(map.get("gender"));
            loginActivity.qqUser.setScreen_name(map.get("screen_name"));
            loginActivity.qqUser.setProfile_image_url(map.get("profile_image_url"));
            // Only the QQ path shows the loading dialog; LoginResponseCallback dismisses it on
            // both reply and error.
            loginActivity.showLoadingDialog();
            // The first argument is "0" here and "1" on the WEIXIN path. QQ passes an empty string
            // in the unionid position, which WEIXIN fills. A platform other than these two sends
            // nothing.
            NetUtils.login(loginActivity, "0", "", loginActivity.qqUser.getOpenid(), loginActivity.qqUser.getAccess_token(),
                    "", loginActivity.qqUser.getProfile_image_url(),
                    loginActivity.qqUser.getScreen_name(), loginActivity.qqUser.getGender(), loginActivity.loginCallback);
        } else if (platform == SHARE_MEDIA.WEIXIN) {
            loginActivity.weixinUser.setSex(map.get("sex"));
            loginActivity.weixinUser.setNickname(map.get("nickname"));
            loginActivity.weixinUser.setUnionid(map.get("unionid"));
            loginActivity.weixinUser.setHeadimgurl(map.get("headimgurl"));
            NetUtils.login(loginActivity, "1", "", loginActivity.weixinUser.getOpenid(), loginActivity.weixinUser.getAccess_token(),
                    loginActivity.weixinUser.getUnionid(), loginActivity.weixinUser.getHeadimgurl(), loginActivity.weixinUser.getNickname(),
                    loginActivity.weixinUser.getSex(), loginActivity.loginCallback);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        ClickBean.getInstance().setCanClick(true);
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        ClickBean.getInstance().setCanClick(true);
    }
}
