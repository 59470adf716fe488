/*
 * Login screen that signs a user in with a phone number plus a four-digit SMS code, or through QQ
 * or WeChat authorization via UMShareAPI. initView looks up the widgets and builds a 60-second
 * countdown, initData creates the two network response callbacks, setListener routes every click
 * to one LoginClickListener, and loadData registers the real-time login callback with LoginMonitor
 * and schedules a one-shot timer task. The shared ClickBean flag acts as a single-click guard:
 * each click clears it, and only the branches that start a network request or an OAuth flow leave
 * it cleared. loginEnabled, which starts false, gates the login button.
 */
package com.uu.uuzixun.activity.uc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.uu.uuzixun.R;
import com.uu.uuzixun.base.BaseActivity;
import com.uu.uuzixun.lib.monitor.LoginMonitor;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.account.RealTimeLoginCallback;
import com.uu.uuzixun.model.account.UserQQDto;
import com.uu.uuzixun.model.account.UserWeixinDto;
import com.uu.uuzixun.model.localbean.ClickBean;

import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity {

    private LinearLayout qqLayout, wxLayout;
    private EditText phoneEdit, codeEdit;
    private TextView getCodeView;
    private ImageView backView;
    TextView loginView;
    private Dialog loadingDialog;
    /**
     * While false, a tap on the login button only releases the click guard and does nothing else.
     */
    boolean loginEnabled = false;
    UMShareAPI umShareAPI;
    UserQQDto qqUser;
    UserWeixinDto weixinUser;
    LoginMonitor loginMonitor;
    /**
     * Built in initView with a 60000 ms total and a 1000 ms interval; its callbacks restyle
     * getCodeView and release the click guard when it finishes.
     */
    LoginCountDownTimer countDownTimer;
    StringCallback loginCallback;
    private StringCallback codeCallback;
    /**
     * Created with this activity when the instance is built, so it already exists when loadData
     * hands it to LoginMonitor.
     */
    RealTimeLoginCallback realTimeLoginCallback = new LoginRealTimeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so Umeng analytics can time each visit to this
        // screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // The same UMShareAPI instance is used for the install checks, for doOauthVerify and for
        // forwarding activity results.
        umShareAPI = UMShareAPI.get(this);
        // 60000 ms at a 1000 ms interval gives about one tick per second, showing the seconds left
        // from 59 down toward 0.
        countDownTimer = new LoginCountDownTimer(60000, 1000);
        qqLayout = (LinearLayout) findView(R.id.ll_qq);
        wxLayout = (LinearLayout) findView(R.id.ll_wx);
        phoneEdit = (EditText) findView(R.id.et_phone);
        codeEdit = (EditText) findView(R.id.et_code);
        getCodeView = (TextView) findView(R.id.tv_getvcode);
        loginView = (TextView) findView(R.id.tv_login);
        backView = (ImageView) findView(R.id.iv_back);
    }

    @Override
    public void initData() {
        // Both callbacks receive this activity, so a server reply can update this screen.
        loginCallback = new LoginResponseCallback(this);
        codeCallback = new SendCodeCallback(this);
    }

    @Override
    public void setListener() {
        LoginClickListener clickListener = new LoginClickListener();
        qqLayout.setOnClickListener(clickListener);
        wxLayout.setOnClickListener(clickListener);
        getCodeView.setOnClickListener(clickListener);
        loginView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
        codeEdit.addTextChangedListener(new LoginCodeTextWatcher(this));
    }

    @Override
    public void loadData() {
        //注册实时登录回调
        loginMonitor = LoginMonitor.getInstance(realTimeLoginCallback);
        //延迟一秒启动定时任务
        // One-shot task on a Timer thread, run 1000 ms after loading starts.
        new Timer().schedule(new LoginClickTimerTask(this), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * 显示加载弹窗
     */
    final void showLoadingDialog() {
        // The dialog is built on the first call and reused afterwards, so later calls only show it
        // again.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = loadingDialog.getWindow();
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            loadingDialog.setContentView(R.layout.login_dia);
            // The back key can cancel the dialog, but a touch outside it cannot.
            loadingDialog.setCancelable(true);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.show();
    }

    /**
     * 关闭加载弹窗
     */
    final void dismissLoadingDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 验证手机号的合法性
     */
    private boolean isValidPhone(String phone) {
        // matches() must consume the whole input, so this accepts exactly 11 digits that start
        // with 1 and have 3, 4, 5, 7 or 8 second; "13812345678" passes, while "16012345678" fails
        // on its second digit.
        Pattern pattern = Pattern.compile("^[1][34578][0-9]{9}$");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 验证验证码的合法性
     */
    private boolean isValidCode(String code) {
        // With matches() the whole string must be four digits: "1234" passes, while "12345" and
        // "12a4" fail.
        Pattern pattern = Pattern.compile("[0-9]{4}");
        Matcher matcher = pattern.matcher(code);
        return matcher.matches();
    }

    /**
     * Handles all five clickable views; a click that arrives while the shared ClickBean flag is
     * false is dropped.
     */
    private class LoginClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (ClickBean.getInstance().canClick()) {
                // The guard is cleared before dispatch. Every branch that ends without a request
                // sets it back to true; the code-request, login and OAuth branches leave it false,
                // so repeated taps are ignored while a request or authorization is pending.
                ClickBean.getInstance().setCanClick(false);
                switch (v.getId()) {
                    case R.id.iv_back:
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.tv_getvcode:
                        String phoneTemp = phoneEdit.getText().toString();
                        if (isValidPhone(phoneTemp)) {
                            // The connection type is checked on each tap, so the offline toast
                            // appears without any request being sent.
                            if ("OFFLINE".equals(Device.getConnectTypeName(LoginActivity.this))) {
                                ClickBean.getInstance().setCanClick(true);
                                Toast.makeText(LoginActivity.this, "请检测您的网络状态！", Toast.LENGTH_SHORT).show();
                            } else {
                                // The server's answer goes to codeCallback, which was built in
                                // initData.
                                NetUtils.getPhoneCode(LoginActivity.this, phoneTemp, codeCallback);
                            }
                        } else {
                            Toast.makeText(LoginActivity.this, R.string.wrong_phone, Toast.LENGTH_SHORT).show();
                            ClickBean.getInstance().setCanClick(true);
                        }
                        break;
                    case R.id.tv_login:
                        if (loginEnabled) {
                            String phone = phoneEdit.getText().toString();
                            String code = codeEdit.getText().toString();
                            if (isValidPhone(phone)) {
                                // The empty case is tested before the format check so the user
                                // sees the empty-code message rather than the wrong-code message.
                                if (!"".equals(code)) {
                                    if (isValidCode(code)) {
                                        if ("OFFLINE".equals(Device.getConnectTypeName(LoginActivity.this))) {
                                            ClickBean.getInstance().setCanClick(true);
                                            Toast.makeText(LoginActivity.this, "请检测您的网络状态！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            // The dialog is shown before the request starts, so it
                                            // covers the screen while loginCallback is still
                                            // pending.
                                            showLoadingDialog();
                                            // The phone number is passed in two argument positions
                                            // and empty strings in the four after the code and
                                            // phone values; the result goes to loginCallback.
                                            NetUtils.login(LoginActivity.this, "2", code, phone, phone, "", "", "", "", loginCallback);
                                        }
                                    } else {
                                        Toast.makeText(LoginActivity.this, R.string.wrong_code, Toast.LENGTH_SHORT).show();
                                        ClickBean.getInstance().setCanClick(true);
                                    }
                                } else {
                                    Toast.makeText(LoginActivity.this, R.string.empty_code, Toast.LENGTH_SHORT).show();
                                    ClickBean.getInstance().setCanClick(true);
                                }
                            } else {
                                Toast.makeText(LoginActivity.this, R.string.wrong_phone, Toast.LENGTH_SHORT).show();
                                ClickBean.getInstance().setCanClick(true);
                            }
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                        }
                        break;
                    case R.id.ll_wx:
                        // Authorization starts only when the WeChat app is installed; otherwise
                        // the guard is released and a toast is shown.
                        if (umShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN)) {
                            Toast.makeText(LoginActivity.this, "准备授权", Toast.LENGTH_SHORT).show();
                            //微信授权
                            umShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.WEIXIN, thirdPartyAuthListener);
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(LoginActivity.this, "您没有安装微信", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.ll_qq:
                        // Same flow as WeChat, with the same thirdPartyAuthListener receiving the
                        // QQ result.
                        if (umShareAPI.isInstall(LoginActivity.this, SHARE_MEDIA.QQ)) {
                            Toast.makeText(LoginActivity.this, "准备授权", Toast.LENGTH_SHORT).show();
                            //qq授权
                            umShareAPI.doOauthVerify(LoginActivity.this, SHARE_MEDIA.QQ, thirdPartyAuthListener);
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(LoginActivity.this, "您没有安装QQ", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same slide-right exit animation as the back icon.
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding to UMShareAPI lets the QQ and WeChat authorization flows started by
        // doOauthVerify receive their results.
        umShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取验证码倒计时
     */
    class LoginCountDownTimer extends CountDownTimer {

        public LoginCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the clickable orange "resend" style and releases the click guard left set
            // by the code request.
            getCodeView.setClickable(true);
            getCodeView.setText("重新发送");
            getCodeView.setTextColor(Color.parseColor("#f8a50c"));
            getCodeView.setBackgroundResource(R.drawable.get_code_bg);
            ClickBean.getInstance().setCanClick(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The orange text color marks the enabled style, so only the first tick disables the
            // view and switches it to grey; later ticks just update the text.
            if (getCodeView.getCurrentTextColor() == Color.parseColor("#f8a50c")) {
                getCodeView.setClickable(false);
                getCodeView.setTextColor(Color.parseColor("#cccccc"));
                getCodeView.setBackgroundResource(R.drawable.get_code_bg2);
            }
            // Integer division gives whole seconds and values under 10 get a leading zero: 9500 ms
            // shows "09", 45000 ms shows "45".
            getCodeView.setText("重新获取" + (millisUntilFinished / 1000 < 10 ? "0" + millisUntilFinished / 1000 : millisUntilFinished / 1000) + "秒");
        }
    }

    UMAuthListener platformLoginListener = new LoginPlatformLoginListener(this);

    /**
     * Built when the instance is created and shared by both the WeChat and QQ doOauthVerify calls.
     */
    private UMAuthListener thirdPartyAuthListener = new ThirdPartyAuthListener(this);
}
