/*
 * Runs the user-centre screen, which shows the signed-in user's nickname and avatar, the cache
 * size and the app version, and offers login, favourites, comments, logout, cache clearing, update
 * checks, a font and theme dialog and avatar replacement. Every tap on the screen and in the
 * update dialog goes through one ClickHandler. The handler uses the shared ClickBean gate to
 * ignore taps while an action is in progress. Theme changes rewrite currentTheme and run through
 * applyTheme, and onResume repeats that when another screen changed the stored theme. A new avatar
 * comes back through onActivityResult: request codes 1 and 2 deliver a picture, cropImage asks for
 * a square crop under code 3, and code 3 loads the crop into headImage.
 */
package com.uu.uuzixun.activity.uc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DataCleanManager;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.FileUtil;
import com.uu.uuzixun.lib.util.ImageUploadUtil;
import com.uu.uuzixun.lib.util.SystemBarTintManager;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.module.service.UpdateService;
import com.uu.uuzixun.view.SwitchView;
import com.uu.uuzixun.view.circleimage.CircularImage;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.colorUi.widget.ColorImageView;
import com.uu.uuzixun.view.colorUi.widget.ColorLinerLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorRelativeLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorTextView;

import java.io.File;
import java.util.Timer;

public class UCActivity extends BaseGestureActivity {
    private ColorImageView backButton;
    private ColorLinerLayout setFontLayout;
    private ColorLinerLayout switchDayNightLayout;
    private RelativeLayout versionLayout;
    private RelativeLayout aboutLayout;
    private ColorRelativeLayout logoutLayout;
    private ColorRelativeLayout myColLayout;
    private ColorRelativeLayout commentLayout;
    CircularImage headImage;
    ColorTextView loginText;
    private TextView switchText;
    private TextView cacheSizeText;
    private ClickHandler clickListener;
    private RelativeLayout clearCacheLayout;
    /**
     * Reset to false each time the font dialog or the avatar dialog opens.
     */
    boolean settingCancelled = false;
    /**
     * Set when the favourites or comments screen is opened, so that onResume compares the stored
     * theme with currentTheme on return. It is cleared only when the two differ.
     */
    private boolean needThemeRefresh;
    User user;
    /**
     * Theme this screen currently shows. onResume compares it with the stored "theme" preference,
     * and applyTheme overwrites it.
     */
    String currentTheme;
    private StringCallback versionCallback;
    StringCallback loadCallback;
    /**
     * Created only on API 19 and above in initExtra, so it stays null on older devices and callers
     * must check for null.
     */
    SystemBarTintManager statusBarTint;
    /**
     * Download URL and release notes for the update dialog. They start empty so the dialog and the
     * service intent never get null before a version check fills them.
     */
    String downloadUrl = "";
    String updateContent = "";
    String latestVersion;
    private Dialog updateDialog;
    File imageFile;
    /**
     * URI kept for a request-code-1 result that arrives with no Intent. onActivityResult clears it
     * once used, so a later result cannot reuse a stale file.
     */
    Uri pendingUri;
    Dialog headDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The flag marks that the account changed while this screen was away. The headImage check
        // makes sure initView has already bound the views before they are written.
        if (Constants.isUcNeedLoad() && headImage != null) {
            user = AccountManager.getInstance(this).getUser();
            loginText.setText(user.getNick());
            ImageLoader.getInstance().displayImage(user.getHeadImg(), headImage);
            // The flag is cleared before the "login" event is posted, so the next resume does not
            // reload and post again.
            Constants.setUcNeedLoad(false);
            de.greenrobot.event.EventBus.getDefault().post("login");
        }
        // A theme switched on another screen only shows in the stored preference. Reapplying it
        // here keeps this screen in step. The button text is flipped the same way as in the click
        // handler: a day theme offers night mode.
        if (needThemeRefresh) {
            String sharedTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
            if (!sharedTheme.equals(currentTheme)) {
                needThemeRefresh = false;
                switchText.setText(sharedTheme.contains("day") ? this.getString(R.string.night_mode) : this.getString(R.string.day_mode));
                applyTheme("", sharedTheme);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initView() {
        // Binds every view that the click handler and dialogs later touch, so setListener and the
        // theme code depend on this running first.
        setGestureEnabled(true);
        backButton = (ColorImageView) findView(R.id.back);
        headImage = (CircularImage) findView(R.id.iv_head);
        loginText = (ColorTextView) findView(R.id.login_text);
        myColLayout = (ColorRelativeLayout) findView(R.id.rl_my_col);
        commentLayout = (ColorRelativeLayout) findView(R.id.rl_comment);
        logoutLayout = (ColorRelativeLayout) findView(R.id.rl_logout);
        setFontLayout = (ColorLinerLayout) findView(R.id.ll_set_font);
        switchDayNightLayout = (ColorLinerLayout) findView(R.id.switch_day_night);
        versionLayout = (RelativeLayout) findView(R.id.rl_version);
        TextView versionText = (TextView) findView(R.id.tv_version);
        clearCacheLayout = (RelativeLayout) findView(R.id.rl_clear);
        versionText.setText("V" + Device.getSoftVersion(this));
        cacheSizeText = (TextView) findView(R.id.tv_cache);
        aboutLayout = (RelativeLayout) findView(R.id.rl_about_us);
        try {
            // The cache size is shown as the okb string when it reports "0.0Byte". Any exception
            // from the size calculation is printed and the text keeps its layout default.
            String cacheSize = "0.0Byte".equals(DataCleanManager.getTotalCacheSize(this)) ? getString(R.string.okb) : DataCleanManager.getTotalCacheSize(this);
            cacheSizeText.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switchText = (TextView) findView(R.id.tv_switch);
        // The button names the mode it would switch to: a stored theme containing "day" shows the
        // night-mode label, and any other shows the day-mode label.
        switchText.setText(SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).contains("day")
                ? this.getString(R.string.night_mode) : this.getString(R.string.day_mode));
        // With no signed-in user the nickname and avatar keep their layout defaults, and the click
        // handler treats a null user as "send to login".
        user = AccountManager.getInstance(this).getUser();
        if (user != null) {
            loginText.setText(user.getNick());
            ImageLoader.getInstance().displayImage(user.getHeadImg(), headImage);
        }

    }

    @Override
    public void initData() {
        // Both callbacks must exist before the version row or login flow is tapped, because the
        // click handler passes versionCallback straight to NetUtils.checkVersion.
        currentTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
        loadCallback = new UCLoginCallback(this);
        versionCallback = new UpdateCheckCallback(this);
    }

    /**
     * Builds a full-screen, borderless update dialog that only its buttons can close. Its buttons
     * use clickListener, so this must run after setListener has created it. With showOneButton
     * true, the close button and its divider are hidden and only "update now" remains, so the user
     * cannot dismiss the dialog.
     */
    final void showUpdateDialog(boolean showOneButton) {
        updateDialog = new Dialog(this);
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = updateDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.commonDialogWindowAnim);
        window.setAttributes(lp);

        updateDialog.setContentView(R.layout.dialog_update);
        TextView itemTextView1 = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_item1);
        itemTextView1.setText(String.valueOf(updateContent));
        TextView dialogBtnCancel = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_close);
        TextView dialogBtnSure = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_now);
        View bottomLineView = updateDialog.findViewById(R.id.view_dialog_update_bottom_line);
        if (showOneButton) {
            dialogBtnSure.setOnClickListener(clickListener);
            dialogBtnCancel.setVisibility(View.GONE);
            bottomLineView.setVisibility(View.GONE);
        } else {
            dialogBtnCancel.setOnClickListener(clickListener);
            dialogBtnSure.setOnClickListener(clickListener);
        }
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        // show() throws BadTokenException when the activity's window is no longer valid, for
        // example when an update result arrives after the screen has gone. The exception is
        // printed and the dialog is not shown.
        try {
            updateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        // A single handler instance serves all eleven views here and the update dialog buttons, so
        // the tap gate is checked in one place.
        clickListener = new ClickHandler();
        backButton.setOnClickListener(clickListener);
        loginText.setOnClickListener(clickListener);
        myColLayout.setOnClickListener(clickListener);
        logoutLayout.setOnClickListener(clickListener);
        commentLayout.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        switchDayNightLayout.setOnClickListener(clickListener);
        setFontLayout.setOnClickListener(clickListener);
        clearCacheLayout.setOnClickListener(clickListener);
        versionLayout.setOnClickListener(clickListener);
        aboutLayout.setOnClickListener(clickListener);

    }

    @Override
    public void loadData() {
        // Schedules a one-shot task one second after data loading, run on the Timer's own
        // background thread.
        new Timer().schedule(new UCResetClickTimerTask(this), 1000);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_uc;
    }

    /**
     * The logout row closed the click gate, and it is reopened here because the dialog stays on
     * this screen. The dialog is fixed at 260 by 140 dp, converted to pixels for the current
     * screen density.
     */
    private void showLogoutDialog(final UCActivity ucActivity) {
        ClickBean.getInstance().setCanClick(true);
        final Dialog logoutDialog = new Dialog(ucActivity);
        logoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = logoutDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = UiUtils.dip2px(ucActivity, 260);
        lp.height = UiUtils.dip2px(ucActivity, 140);

        window.setAttributes(lp);

        logoutDialog.setContentView(R.layout.dialog_logout);
        TextView dialogBtnCancel = (TextView) logoutDialog.findViewById(R.id.cancel);
        TextView dialogBtnSure = (TextView) logoutDialog.findViewById(R.id.sure);
        dialogBtnCancel.setOnClickListener(new DialogDismissClickListener(this, logoutDialog));
        dialogBtnSure.setOnClickListener(new LogoutClickListener(this, logoutDialog));
        logoutDialog.show();
    }

    // Overlays a snapshot of the current screen and fades it out after the theme changes
    final void applyTheme(Object parent, String newTheme) {
        // currentTheme and setTheme are updated before the snapshot. This makes the stored
        // comparison in onResume see the new theme even if the animation path is skipped.
        currentTheme = newTheme;
        setTheme(CPResourceUtil.getStyleId(this, newTheme));
        View targetView;
        // Callers here pass an empty string, so the activity's own decor view is captured. A
        // Dialog parent would capture that dialog's window instead.
        if (parent instanceof Dialog) {
            targetView = ((Dialog) parent).getWindow().getDecorView();
        } else {
            targetView = getWindow().getDecorView();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // The drawing cache is read and copied before setDrawingCacheEnabled(false) releases
            // it, so the overlay keeps a valid image.
            targetView.setDrawingCacheEnabled(true);
            targetView.buildDrawingCache(true);
            Bitmap bitmap = Bitmap.createBitmap(targetView.getDrawingCache());
            targetView.setDrawingCacheEnabled(false);
            // The overlay is added only when the decor view can hold children. It fills the whole
            // window and fades from opaque to transparent over 400 ms, and ThemeAnimationListener
            // receives the overlay and bitmap when the animation ends.
            if (null != bitmap && targetView instanceof ViewGroup) {
                View view = new View(getApplicationContext());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(new BitmapDrawable(getResources(), bitmap));
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
                }
                ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
                        ColorRelativeLayout.LayoutParams.MATCH_PARENT, ColorRelativeLayout.LayoutParams.MATCH_PARENT);
                ((ViewGroup) targetView).addView(view, layoutParam);
                view.animate().alpha(0)
                        .setDuration(400)
                        .setListener(new ThemeAnimationListener(this, targetView, view, bitmap)).start();
            }
        } else {
            // Before API 14 there is no fade: views are restyled at once with the activity's new
            // theme.
            ColorUiUtil.changeTheme(targetView, getTheme());
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation matches the one used by the back button in the click handler, so both
        // ways out look the same.
        super.onBackPressed();
        overridePendingTransition(0, R.anim.base_slide_right_out);
    }

    /**
     * Opens a bottom sheet 220 dp high holding the font-size choices, a seek bar and a night-mode
     * switch. The current mode and size come from the caller's split of the stored theme string.
     */
    private void showFontDialog(final Context context, String currentMode, String currentFontSize) {
        final Dialog fontSettingDialog = new Dialog(context);
        settingCancelled = false;
        fontSettingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = fontSettingDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = UiUtils.dip2px(context, 220);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        window.setAttributes(lp);

        fontSettingDialog.setContentView(R.layout.dialog_font_setting);
        SeekBar seekBar = (SeekBar) fontSettingDialog.findViewById(R.id.seekbar);
        FontSizeClickListener clickListener = new FontSizeClickListener(this, fontSettingDialog, seekBar);
        TextView cancelView = (TextView) fontSettingDialog.findViewById(R.id.cancel);
        cancelView.setOnClickListener(clickListener);
        TextView tvS = (TextView) fontSettingDialog.findViewById(R.id.tv_s);
        TextView tvM = (TextView) fontSettingDialog.findViewById(R.id.tv_m);
        TextView tvL = (TextView) fontSettingDialog.findViewById(R.id.tv_l);
        TextView tvSL = (TextView) fontSettingDialog.findViewById(R.id.tv_sl);
        tvS.setOnClickListener(clickListener);
        tvM.setOnClickListener(clickListener);
        tvL.setOnClickListener(clickListener);
        tvSL.setOnClickListener(clickListener);
        SwitchView themeSwitch = (SwitchView) fontSettingDialog.findViewById(R.id.sw);
        // The switch is on only for the exact mode string "night".
        themeSwitch.setState(currentMode.equals("night"));
        themeSwitch.setOnStateChangedListener(new ThemeSwitchListener(this, themeSwitch, fontSettingDialog));
        int progress = 0;
        // Maps the stored size to a seek bar position: small 0, medium 35, large 65, slarge 100.
        // Any other value falls through with progress left at 0, which is the same as small.
        switch (currentFontSize) {
            case "small": {
                progress = 0;
                break;
            }
            case "medium": {
                progress = 35;
                break;
            }
            case "large": {
                progress = 65;
                break;
            }
            case "slarge": {
                progress = 100;
                break;
            }
        }
        seekBar.setProgress(progress);
        seekBar.setOnSeekBarChangeListener(new FontSizeSeekBarListener(this, tvS, tvM, tvL, tvSL));
        // The dismiss listener receives the seek bar and switch, so it can read their final state
        // when the sheet closes in any way.
        fontSettingDialog.setOnDismissListener(new UCSettingsDismissListener(this, seekBar, themeSwitch));
        fontSettingDialog.show();
    }

    private class ClickHandler implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Shared click gate. Each branch closes it before acting. Branches that start another
            // screen or a download leave it closed. Branches that finish on this screen reopen it.
            // Update-now passes a closed gate, so a later tap can install the downloaded file.
            if (ClickBean.getInstance().canClick() || v.getId() == R.id.tv_dialog_update_now) {
                String[] themeWithFontSize;
                Intent intent;
                switch (v.getId()) {
                    // The gate is closed and reopened around finish, so another screen sharing
                    // ClickBean does not inherit a closed gate.
                    case R.id.back:
                        ClickBean.getInstance().setCanClick(false);
                        finish();
                        overridePendingTransition(0, R.anim.base_slide_right_out);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.iv_head:
                        ClickBean.getInstance().setCanClick(false);
                        // Offline: the gate is reopened and a no-network toast is shown. Online
                        // with no user: the login screen opens and the gate stays closed. Online
                        // with a user: the gate reopens and the avatar dialog is shown.
                        if (!"OFFLINE".equals(Device.getConnectTypeName(UCActivity.this))) {
                            if (user == null) {
                                intent = new Intent(UCActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            } else {
                                ClickBean.getInstance().setCanClick(true);
                                showHeadDialog(UCActivity.this);
                            }
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(UCActivity.this, getString(R.string.no_net_hint), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.login_text:
                        ClickBean.getInstance().setCanClick(false);
                        // Same decision as the avatar tap, but a signed-in user or no network only
                        // reopens the gate, with no toast and no dialog.
                        if (!"OFFLINE".equals(Device.getConnectTypeName(UCActivity.this))) {
                            if (user == null) {
                                intent = new Intent(UCActivity.this, LoginActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            } else {
                                ClickBean.getInstance().setCanClick(true);
                            }
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                        }
                        break;
                    case R.id.switch_day_night:
                        ClickBean.getInstance().setCanClick(false);
                        // The stored theme must split on "_" into at least three parts, mode in
                        // the middle; fewer parts throw ArrayIndexOutOfBoundsException here. For
                        // example "prefix_day_large" splits to prefix, day, large and becomes
                        // "prefix_night_large". Any mode other than "day" becomes day.
                        themeWithFontSize = SharedPrefs.getString(UCActivity.this, "theme", getString(R.string.default_theme)).split("_");
                        String targetTheme = null;
                        if (themeWithFontSize[1].equals("day")) {
                            targetTheme = themeWithFontSize[0] + "_night_" + themeWithFontSize[2];
                        } else {
                            targetTheme = themeWithFontSize[0] + "_day_" + themeWithFontSize[2];
                        }
                        String btnText = targetTheme.contains("day") ? getString(R.string.night_mode) : getString(R.string.day_mode);
                        switchText.setText(btnText);
                        // btnText names the mode the button now offers. If it offers night mode,
                        // the target is day and the day tint is used, and the reverse for night.
                        // statusBarTint exists only on API 19 and above; below that no tint is set.
                        if (statusBarTint != null) {
                            if (!getString(R.string.night_mode).equals(btnText)) {
                                statusBarTint.setStatusBarTintResource(R.color.tint_bar_night);
                            } else {
                                statusBarTint.setStatusBarTintResource(R.color.tint_bar_day);
                            }
                        }
                        applyTheme("", targetTheme);
                        ClickBean.getInstance().setCanClick(true);
                        // The new theme string is posted on the default EventBus after the screen
                        // itself is rethemed.
                        de.greenrobot.event.EventBus.getDefault().post(targetTheme);
                        break;
                    case R.id.ll_set_font:
                        ClickBean.getInstance().setCanClick(false);
                        // Same three-part split as the theme switch, passing mode and size
                        // separately to the font dialog.
                        themeWithFontSize = SharedPrefs.getString(UCActivity.this, "theme", getString(R.string.default_theme)).split("_");
                        showFontDialog(UCActivity.this, themeWithFontSize[1], themeWithFontSize[2]);
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.rl_my_col:
                        ClickBean.getInstance().setCanClick(false);
                        // With no user the login screen opens. Otherwise needThemeRefresh is set
                        // so a theme change made on the favourites screen is picked up in
                        // onResume.
                        if (user == null) {
                            intent = new Intent(UCActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        } else {
                            if (!needThemeRefresh) {
                                needThemeRefresh = true;
                            }
                            intent = new Intent(UCActivity.this, MyColActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        }
                        break;
                    case R.id.rl_comment:
                        ClickBean.getInstance().setCanClick(false);
                        // Same routing as favourites, opening the comments screen instead.
                        if (user == null) {
                            intent = new Intent(UCActivity.this, LoginActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        } else {
                            if (!needThemeRefresh) {
                                needThemeRefresh = true;
                            }
                            intent = new Intent(UCActivity.this, MyCommentActivity.class);
                            startActivity(intent);
                            overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        }
                        break;
                    case R.id.rl_version:
                        ClickBean.getInstance().setCanClick(false);
                        // The gate stays closed until versionCallback handles the reply.
                        NetUtils.checkVersion(UCActivity.this, versionCallback);
                        break;
                    case R.id.rl_clear:
                        ClickBean.getInstance().setCanClick(false);
                        // Clearing runs only when the shown text differs from "0KB". The toast
                        // reports the size read before clearing, and the label is then set to the
                        // okb string.
                        String cacheText = cacheSizeText.getText().toString();
                        if (!"0KB".equals(cacheText)) {
                            DataCleanManager.clearAllCache(UCActivity.this);
                            cacheSizeText.setText(R.string.okb);
                            Toast.makeText(UCActivity.this, "已清除" + cacheText + "缓存", Toast.LENGTH_SHORT).show();
                        }
                        ClickBean.getInstance().setCanClick(true);
                        break;
                    case R.id.rl_logout:
                        ClickBean.getInstance().setCanClick(false);
                        // With no user the row does nothing but reopen the gate. Otherwise
                        // showLogoutDialog reopens it.
                        if (user == null) {
                            ClickBean.getInstance().setCanClick(true);
                        } else {
                            showLogoutDialog(UCActivity.this);
                        }
                        break;
                    case R.id.tv_dialog_update_close:
                        // Reopens the gate, dismisses the dialog and drops the reference so a
                        // later check builds a fresh dialog.
                        ClickBean.getInstance().setCanClick(true);
                        updateDialog.dismiss();
                        updateDialog = null;
                        break;
                    case R.id.tv_dialog_update_now:
                        // An open gate means no download has started: the gate is closed and
                        // UpdateService gets the URL and a file name built from the version, such
                        // as "uzixun_2.1.apk" for latestVersion "2.1". The gate stays closed
                        // afterwards.
                        if (ClickBean.getInstance().canClick()) {
                            ClickBean.getInstance().setCanClick(false);
                            MobclickAgent.onEventValue(UCActivity.this, "update_now", null, 0);
                            ClickBean.getInstance().setCanClick(false);
                            Intent serviceIntent = new Intent(UCActivity.this, UpdateService.class);
                            serviceIntent.putExtra("url", downloadUrl);
                            serviceIntent.putExtra("fileName", "uzixun_" + latestVersion + ".apk");
                            startService(serviceIntent);
                        } else {
                            // With the gate closed, the downloaded file is installed only when
                            // Constants holds a non-empty path and FileUtil.getUninstallApkInfo
                            // accepts it. In every other case a "still downloading" toast is
                            // shown.
                            if (Constants.getUpdateFilePath() != null && !"".equals(Constants.getUpdateFilePath())
                                    && FileUtil.getUninstallApkInfo(UCActivity.this, Constants.getUpdateFilePath())) {
                                FileUtil.installApk(UCActivity.this, Constants.getUpdateFilePath());
                            } else {
                                Toast.makeText(UCActivity.this, getString(R.string.update_downloading), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Opens a wrap-content chooser with album, photo and cancel rows. headDialog is kept in a
     * field so the crop result in onActivityResult can dismiss it.
     */
    private void showHeadDialog(Activity activity) {
        headDialog = new Dialog(activity);
        settingCancelled = false;
        headDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = headDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        headDialog.setContentView(R.layout.dialog_select_head);
        TextView album = (TextView) headDialog.findViewById(R.id.tv_album);
        TextView photo = (TextView) headDialog.findViewById(R.id.tv_photo);
        TextView cancel = (TextView) headDialog.findViewById(R.id.tv_cancel);
        // The album and photo listeners get both this activity and the passed one, and their
        // results return through onActivityResult.
        album.setOnClickListener(new UCAvatarAlbumListener(this, activity));
        photo.setOnClickListener(new UCAvatarCameraListener(this, activity));
        cancel.setOnClickListener(new UCDismissClickListener(this));
        headDialog.setOnDismissListener(new UCModifyInfoDismissListener(this));
        headDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The picture URI comes from the result Intent's "output" extra. If there is no
            // Intent, pendingUri is consumed instead, and nothing happens when its file does not
            // exist or no URI was pending.
            case 1:
                Uri cropUri;
                if (data != null) {
                    cropUri = data.getParcelableExtra("output");
                } else {
                    if (pendingUri != null) {
                        cropUri = pendingUri;
                        pendingUri = null;
                        if (!new File(cropUri.getPath()).exists()) {
                            return;
                        }
                    } else {
                        if (Constants.DEBUG) {
                            Log.e("UCActivity", "data null");
                        }
                        return;
                    }
                }
                if (cropUri != null) {
                    cropImage(cropUri);
                }
                break;
            case 2:
                // The picked item is turned into a URI by ImageUploadUtil.UriDispose. A null
                // result, or no Intent, ends without cropping.
                if (data != null) {
                    Uri galleryUri = ImageUploadUtil.UriDispose(data, this);
                    if (galleryUri != null) {
                        cropImage(galleryUri);
                    }
                }
                break;
            case 3:
                // Result of cropImage: the cropped picture was written to img.jpg
                if (data != null) {
                    // The path must match the output path cropImage requests, or this decodes a
                    // different or missing file.
                    imageFile = new File(CommonUtil.getBasePath(this) + "/img.jpg");
                    Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                    headImage.setImageBitmap(bitmap);
                    if (headDialog != null && headDialog.isShowing()) {
                        headDialog.dismiss();
                    }
                }
                break;

        }
    }

    @SuppressLint("SdCardPath")
    private void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(Uri.fromFile(new File(uri.getPath())), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("output", Uri.fromFile(new File(CommonUtil.getBasePath(this) + "/img.jpg")));
        intent.putExtra("outputFormat", "JPEG");
        startActivityForResult(intent, 3);
    }

    @Override
    protected void initExtra() {
        super.initExtra();
        // Below API 19 the status bar is left alone and statusBarTint stays null. Otherwise the
        // tint follows the stored theme: day colour when it contains "day", night colour for
        // anything else.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
            statusBarTint = new SystemBarTintManager(this);
            statusBarTint.setStatusBarTintEnabled(true);
            if (SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).contains("day")) {
                statusBarTint.setStatusBarTintResource(R.color.tint_bar_day);
            } else {
                statusBarTint.setStatusBarTintResource(R.color.tint_bar_night);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
