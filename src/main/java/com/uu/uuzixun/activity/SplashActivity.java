/*
 * Launch screen that decides, once at start, between an update prompt, an optional splash ad and
 * going straight to MainActivity. onCreate checks the version when the device is online, and
 * offline it jumps to the main screen at once. showUpdateDialog, loadToolbar and loadSplashAd are
 * package-visible, and closing a non-forced update dialog leads to loadToolbar. Navigation happens
 * at most once, guarded by navigated. The ad path waits for adReady together with window focus or
 * a restart.
 */
package com.uu.uuzixun.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.home.MainActivity;
import com.uu.uuzixun.application.NewsApp;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.FileUtil;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.module.service.UpdateService;

public class SplashActivity extends Activity implements SplashADListener{

    private SplashAD splashAD;
    private ViewGroup splashContainer;//广告容器
    private Dialog updateDialog;
    private UpdateDialogClickListener updateClickListener;

    /**
     * updateVersion, updateUrl and updateContent feed the update dialog and its listener.
     * updateVersion goes into the APK file name; for example, "2" gives uzixun_2.apk.
     */
    String updateVersion;
    String updateUrl = "";
    String updateContent = "";

    // For splash ad
    boolean adReady = false;
    //标志APP是否从后台返回
    private boolean restarted = false;
    /**
     * Both jumpToMain and jumpToMainIfReady set navigated before starting MainActivity, so a
     * second trigger is ignored.
     */
    private boolean navigated = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_splash);
        checkVersion();
        initLayout();
    }

    private void initLayout() {
    }

    /*
     * 检查版本升级
     */
    private void checkVersion() {
        this.updateClickListener = new UpdateDialogClickListener();

        // Only an "OFFLINE" connection type skips the version check and goes straight to
        // MainActivity; every other value sends the request.
        if (!"OFFLINE".equals(Device.getConnectTypeName(this))) {   //在线，发送请求检查版本更新
            NetUtils.checkVersion(this, new UpdateCheckCallback(this));
        } else {//离线状态，不检测更新，直接跳转主页
            jumpToMain();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * 获取工具栏信息
     */
    final void loadToolbar(){
        NetUtils.getToolbar(SplashActivity.this,new ToolbarRequestCallback(SplashActivity.this));
    }

    /**
     * 显示更新对话框
     *
     * @param force 是否强制升级，true 强制升级，false 非强制升级
     * */
    final void showUpdateDialog(boolean force){
        updateDialog = new Dialog(this);//创建dialog对象，构造函数中传入Context
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window win = updateDialog.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // 设置window背景
        win.getDecorView().setPadding(0, 0, 0, 0); // 设置填充为0
        android.view.WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 设置宽度填充屏幕
        lp.height = WindowManager.LayoutParams.MATCH_PARENT; // 设置高度填充屏幕
        win.setWindowAnimations(R.style.commonDialogWindowAnim); // 添加动画
        win.setAttributes(lp);
        updateDialog.setContentView(R.layout.dialog_update);//自定义布局应该在这里添加，要在dialog.show()的前面
        TextView item1 = (TextView)updateDialog.findViewById(R.id.tv_dialog_update_item1);
        item1.setText(String.valueOf(updateContent));

        TextView tvClose = (TextView)updateDialog.findViewById(R.id.tv_dialog_update_close);
        TextView tvNow = (TextView)updateDialog.findViewById(R.id.tv_dialog_update_now);
        View viewClose = updateDialog.findViewById(R.id.view_dialog_update_bottom_line);
        // For a forced update only the update-now control gets the listener, and the close control
        // and its divider are hidden. Together with setCancelable(false) below, neither the back
        // key nor an outside tap can leave the dialog.
        if(force){//强制更新
            tvNow.setOnClickListener(updateClickListener);
            //强制升级，将退出键隐藏
            tvClose.setVisibility(View.GONE);
            viewClose.setVisibility(View.GONE);
        }else{//非强制更新
            tvClose.setOnClickListener(updateClickListener);
            tvNow.setOnClickListener(updateClickListener);
        }

        updateDialog.setCanceledOnTouchOutside(false);//禁止点击对话框外的区域取消显示对话框
        updateDialog.setCancelable(false);//禁止返回键取消对话框，这个方法包含了setCanceledOnTouchOutside(false)的功能
        // show throws BadTokenException if the activity window is no longer valid. The exception
        // is caught and only printed, so the dialog just doesn't appear.
        try {
            updateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    final void loadSplashAd() {
        if (Constants.DEBUG) {
            Log.e("SplashActivity", "umengToken:" + NewsApp.pushToken);
        }
        // start_time is read and then incremented, so it counts calls to this method. An ad is
        // shown only when the count read is non-zero and even and SHOW_AD is set. For example,
        // counts 0, 1, 2, 3 and 4 give no ad, no ad, ad, no ad and ad.
        int startTime = SharedPrefs.getInt(this,"start_time",0);
        SharedPrefs.putInt(this,"start_time", startTime + 1);
        if (startTime != 0 && startTime % 2 == 0 &&
                Constants.SHOW_AD) {
            splashContainer = (ViewGroup) findViewById(R.id.splash_container);
            // This activity is passed as the SplashAD listener, so its onNoAD and onADDismissed
            // later decide navigation.
            splashAD = new SplashAD(this, splashContainer, "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", SplashActivity.this);
        } else {
            jumpToMain();
        }


    }

    /**
     * 更新对话框监听器
     * */
    private class UpdateDialogClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // Close exists only in the non-forced dialog. It logs the event, loads the
                // toolbar, then dismisses and drops the dialog.
                case R.id.tv_dialog_update_close://关闭
                    MobclickAgent.onEventValue(SplashActivity.this, "update_later", null, 0);
                    loadToolbar();
                    updateDialog.dismiss();
                    updateDialog = null;
                    break;
                case R.id.tv_dialog_update_now://立即更新
                    // The first tap closes the ClickBean gate and starts UpdateService with the
                    // download URL and file name. Later taps install the APK at getUpdateFilePath
                    // if getUninstallApkInfo accepts it, or else show a toast that the download is
                    // still running.
                    if(ClickBean.getInstance().canClick()){
                        MobclickAgent.onEventValue(SplashActivity.this, "update_now", null, 0);
                        ClickBean.getInstance().setCanClick(false);
                        //把apk下载地址传递到更新服务
                        Intent intent = new Intent(SplashActivity.this, UpdateService.class);
                        intent.putExtra("url", updateUrl);
                        intent.putExtra("fileName", "uzixun_" + updateVersion + ".apk");
                        startService(intent);
                    }else{
                        //检查下载路径是否存在文件，存在则直接安装
                        if(Constants.getUpdateFilePath()!=null && !"".equals(Constants.getUpdateFilePath())
                                && FileUtil.getUninstallApkInfo(SplashActivity.this, Constants.getUpdateFilePath())){
                            FileUtil.installApk(SplashActivity.this, Constants.getUpdateFilePath());
                        }else{
                            Toast.makeText(SplashActivity.this, getString(R.string.update_downloading), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 开屏广告加载成功的回调
     */
    @Override
    public void onADPresent() {
    }

    /**
     * 开屏广告点击回调
     */
    @Override
    public void onADClicked() {
    }

    /**
     * 广告消失
     */
    @Override
    public void onADDismissed() {
        jumpToMainIfReady();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For KEYCODE_BACK the expression is false without calling super, so back is swallowed and
        // the splash can't be left with it. Other keys get default handling.
        return keyCode != KeyEvent.KEYCODE_BACK && super.onKeyDown(keyCode, event);
    }

    /**
     * 广告加载失败
     *
     * @param errorCode 错误码
     */
    @Override
    public void onNoAD(int errorCode) {
        Log.e("SplashActivity", "no ad");
        jumpToMainIfReady();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // restarted lets jumpToMainIfReady proceed without window focus once the app comes back
        // from the background.
        restarted = true;
        jumpToMainIfReady();
    }

    private void jumpToMain() {
        if (!navigated) {
            navigated = true;
            startActivity(new Intent(this.getApplicationContext(), MainActivity.class));
            finish();
            // Called right after startActivity and finish, overridePendingTransition replaces the
            // default switch with the fade animations.
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        }
    }

    private void jumpToMainIfReady() {
        // Navigation needs adReady plus either window focus or an earlier restart. Otherwise
        // restarted is set, so the next call, for example from onRestart or a later ad callback,
        // no longer needs focus.
        if (!navigated && adReady && (hasWindowFocus() || restarted)) {
            navigated = true;
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        } else {
            restarted = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
