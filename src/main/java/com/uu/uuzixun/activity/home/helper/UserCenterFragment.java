/*
 * Drives the user-center tab: it shows the signed-in user's nick and avatar, the app version, the
 * cache size and a day/night label, and turns taps into logins, new screens, dialogs and requests.
 * One ClickHandler serves every tappable view. It shares a global on/off gate from ClickBean with
 * the helper listeners, some of which reopen it. initView must bind the views before setListener
 * wires them. initData creates the two response callbacks used by the version check and the avatar
 * upload. The package's listener classes read and write package-level fields such as user,
 * headDialog and headFile, and UserInfoCallback writes the uploaded user back.
 */
package com.uu.uuzixun.activity.home.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AppActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.appwall.APPWall;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.activity.uc.MyColActivity;
import com.uu.uuzixun.activity.uc.MyCommentActivity;
import com.uu.uuzixun.base.BaseFragment;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.DataCleanManager;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.FileUtil;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.lib.web.Path;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.module.service.UpdateService;
import com.uu.uuzixun.view.SwitchView;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.colorUi.widget.ColorLinerLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorRelativeLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorTextView;

import de.greenrobot.event.EventBus;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.io.File;

public class UserCenterFragment extends BaseFragment {

    /**
     * Built in initData and handed to the avatar upload by HeadDismissListener. On any response it
     * deletes and clears headFile, and on a "0" status code it replaces and stores user.
     */
    StringCallback userInfoCallback;
    public SimpleDraweeView avatar;
    ColorTextView loginText;
    TextView switchText;
    private TextView cacheText;
    private Dialog updateDialog;
    private ColorRelativeLayout myColLayout, commentLayout, logoutLayout, gdtLayout, aboutUsLayout;
    private ColorLinerLayout switchDayNightLayout, fontSetLayout;
    private RelativeLayout clearLayout, versionLayout;
    private ClickHandler clickHandler;
    /**
     * Reset to false each time the font or avatar dialog is built.
     */
    boolean dialogShowing = false;
    /**
     * Built in initData as an UpdateResponseHandler; the rl_version case passes it to the version
     * check.
     */
    private StringCallback versionCallback;
    /**
     * Created on the first app-wall tap and reused on later taps.
     */
    private APPWall appWall;

    /**
     * updateUrl and versionName name the download in the update-now case, and updateDescription
     * fills the update dialog. theme keeps the full underscore-separated theme name last set by
     * initData or changeTheme.
     */
    String updateUrl = "", versionName, updateDescription = "", theme;

    /**
     * Null while nobody is signed in; several click cases branch on this to send the tap to
     * LoginActivity instead.
     */
    User user;
    /**
     * Replaced by a new dialog each time the avatar picker opens, and CancelClickListener
     * dismisses it through this field.
     */
    public Dialog headDialog;
    public Uri photoUri;
    /**
     * Set through setHeadFile and uploaded when headDialog closes; UserInfoCallback deletes the
     * file and nulls this field on any response.
     */
    public File headFile;

    public File getHeadFile() {
        return headFile;
    }

    public void setHeadFile(File headFile) {
        this.headFile = headFile;
    }

    public Dialog getHeadDialog() {
        return headDialog;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(Uri photoUri) {
        this.photoUri = photoUri;
    }

    public SimpleDraweeView getAvatar() {
        return avatar;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when Constants flags the account as changed and the views already exist.
        // Clearing the flag afterwards makes later resumes skip the reload.
        if (Constants.isUcNeedLoad() && avatar != null) {
            user = AccountManager.getInstance(getActivity()).getUser();
            loginText.setText(user.getNick());
            avatar.setImageURI(Uri.parse(user.getHeadImg()));
            Constants.setUcNeedLoad(false);
        }
    }

    @Override
    public void initView() {

        avatar = (SimpleDraweeView) findView(R.id.iv_head);
        loginText = (ColorTextView) findView(R.id.login_text);
        myColLayout = (ColorRelativeLayout) findView(R.id.rl_my_col);
        commentLayout = (ColorRelativeLayout) findView(R.id.rl_comment);
        logoutLayout = (ColorRelativeLayout) findView(R.id.rl_logout);
        fontSetLayout = (ColorLinerLayout) findView(R.id.ll_set_font);
        switchDayNightLayout = (ColorLinerLayout) findView(R.id.switch_day_night);
        versionLayout = (RelativeLayout) findView(R.id.rl_version);
        TextView version = (TextView) findView(R.id.tv_version);
        // The label is "V" followed by Device.getSoftVersion, so a version of 2.1 shows as "V2.1".
        String versionText = "V" + Device.getSoftVersion(getActivity());
        clearLayout = (RelativeLayout) findView(R.id.rl_clear);
        version.setText(versionText);
        cacheText = (TextView) findView(R.id.tv_cache);
        gdtLayout = (ColorRelativeLayout) findView(R.id.rl_gdt);
        aboutUsLayout = (ColorRelativeLayout) findView(R.id.rl_about_us);

        AppActivity.setActionBarColorTheme(AppActivity.ActionBarColorTheme.ACTION_BAR_WHITE_THEME);

        try {
            String size;
            // A total of exactly "0.0Byte" shows the okb string resource; any other text is shown
            // as returned. An exception only leaves the label as it was.
            if ("0.0Byte".equals(DataCleanManager.getTotalCacheSize(getActivity()))) {
                size = getString(R.string.okb);
            } else {
                size = DataCleanManager.getTotalCacheSize(getActivity());
            }
            cacheText.setText(size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        switchText = (TextView) findView(R.id.tv_switch);
        // The label names the mode a tap will switch to. A stored theme containing "day" shows the
        // night_mode string, and any other theme shows day_mode.
        switchText.setText(SharedPrefs.getString(getActivity(), "theme",
                getString(R.string.default_theme)).contains("day") ? getString(R.string.night_mode)
                : getString(R.string.day_mode));
        AccountManager accountManager = AccountManager.getInstance(getActivity());
        user = accountManager.getUser();
        // With no stored user, the nick and avatar views keep whatever the layout gives them.
        if (user != null) {
            loginText.setText(user.getNick());
            avatar.setImageURI(Uri.parse(user.getHeadImg()));
        }

    }

    @Override
    public void initData() {
        theme = SharedPrefs.getString(getActivity(), "theme", getString(R.string.default_theme));
        // Both callbacks hold this fragment, so their responses can write back into its fields and
        // dialogs.
        userInfoCallback = new UserInfoCallback(this);
        versionCallback = new UpdateResponseHandler(this);
    }

    /**
     * Builds a full-screen update dialog with a transparent background that lists
     * updateDescription. With isPass true, only the update-now button is wired, and the close
     * button and its divider are hidden. Back presses and outside taps are also blocked, so no
     * view of the dialog dismisses it. With isPass false, both buttons go to clickHandler, so
     * setListener must have created it first.
     */
    void showUpdateDialog(boolean isPass) {
        updateDialog = new Dialog(getActivity());
        updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window dialogWindow = updateDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        dialogWindow.setWindowAnimations(R.style.commonDialogWindowAnim);

        // The edited layout params, full size and animation only reach the window once they are
        // set back here.
        dialogWindow.setAttributes(lp);

        updateDialog.setContentView(R.layout.dialog_update);

        TextView item1 = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_item1);
        item1.setText(updateDescription + "");

        TextView close = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_close);
        TextView now = (TextView) updateDialog.findViewById(R.id.tv_dialog_update_now);
        View bottomLine = updateDialog.findViewById(R.id.view_dialog_update_bottom_line);


        if (isPass) {
            now.setOnClickListener(clickHandler);
            close.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else {
            close.setOnClickListener(clickHandler);
            now.setOnClickListener(clickHandler);
        }

        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setCancelable(false);
        // show throws BadTokenException when the host window is no longer valid, such as after its
        // activity has gone; the exception is caught, so the dialog is then simply not shown.
        try {
            updateDialog.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        // A single handler serves every view. Each view must already be bound by initView, or the
        // setOnClickListener call fails on null.
        clickHandler = new ClickHandler();
        loginText.setOnClickListener(clickHandler);
        myColLayout.setOnClickListener(clickHandler);
        logoutLayout.setOnClickListener(clickHandler);
        commentLayout.setOnClickListener(clickHandler);
        avatar.setOnClickListener(clickHandler);
        switchDayNightLayout.setOnClickListener(clickHandler);
        fontSetLayout.setOnClickListener(clickHandler);
        clearLayout.setOnClickListener(clickHandler);
        versionLayout.setOnClickListener(clickHandler);
        gdtLayout.setOnClickListener(clickHandler);
        aboutUsLayout.setOnClickListener(clickHandler);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_uc;
    }

    /**
     * Reopens the gate that the rl_logout case closed, because this dialog stays on the same
     * screen. The window is fixed at 260 by 140 dp. Cancel goes to DismissClickListener and
     * confirm goes to LogoutClickListener, and each is given the dialog.
     */
    private void showLogoutDialog(Activity context) {
        ClickBean.getInstance().setCanClick(true);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = UiUtils.dip2px(context, 260);
        lp.height = UiUtils.dip2px(context, 140);

        dialogWindow.setAttributes(lp);

        dialog.setContentView(R.layout.dialog_logout);

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView sure = (TextView) dialog.findViewById(R.id.sure);

        cancel.setOnClickListener(new DismissClickListener(this, dialog));
        sure.setOnClickListener(new LogoutClickListener(this, context, dialog));

        dialog.show();
    }

    /**
     * Records the new theme name and sets the style of that name on the activity. From API 14 on,
     * it covers the window with a snapshot of the old look that fades out. Below API 14,
     * ColorUiUtil repaints the decor at once. dialog is typed Object; anything that is not a
     * Dialog falls back to the activity's own window.
     */
    final void changeTheme(Object dialog, String theme) {
        this.theme = theme;

        // CPResourceUtil looks the style up using the theme string itself as its name.
        getActivity().setTheme(CPResourceUtil.getStyleId(getActivity(), theme));

        View decor = null;
        if (dialog instanceof Dialog) {
            decor = ((Dialog) dialog).getWindow().getDecorView();
        } else {
            decor = getActivity().getWindow().getDecorView();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // 截取当前界面
            decor.setDrawingCacheEnabled(true);
            decor.buildDrawingCache(true);
            // Copies the cached pixels into a bitmap of its own before caching is switched off on
            // the next line.
            Bitmap snapshot = Bitmap.createBitmap(decor.getDrawingCache());
            decor.setDrawingCacheEnabled(false);
            // A decor that is not a ViewGroup cannot host the overlay, so no fade is added.
            if (snapshot != null && decor instanceof ViewGroup) {
                View view = new View(getActivity());
                // setBackground needs API 16; older releases take the same drawable through
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    view.setBackground(new BitmapDrawable(getResources(), snapshot));
                } else {
                    view.setBackgroundDrawable(new BitmapDrawable(getResources(), snapshot));
                }
                // The overlay fills the decor and, as its last child, draws above the content
                // being re-themed.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ((ViewGroup) decor).addView(view, params);
                // fade out the snapshot of the old theme while the new theme is applied
                // The snapshot overlay fades to transparent over 400 ms. The listener receives the
                // decor, the overlay and the bitmap.
                view.animate().alpha(0.0f).setDuration(400L)
                        .setListener(new ThemeAnimatorListener(this, decor, view, snapshot)).start();
            }
        } else {
            // 低版本直接切换主题
            ColorUiUtil.changeTheme(decor, getActivity().getTheme());
        }
    }

    /**
     * Builds a bottom sheet 220 dp high for text size and day/night. theme is the stored name's
     * day/night part, and size is its size part. One ThemeSizeClickListener handles cancel and the
     * four size labels. The switch, the seek bar and the dialog's dismissal each get their own
     * listener, and the dismiss listener receives the seek bar and the switch.
     */
    private void showFontDialog(Context context, String theme, String size) {
        final Dialog dialog = new Dialog(context);
        dialogShowing = false;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = UiUtils.dip2px(context, 220);

        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);

        dialogWindow.setAttributes(lp);

        dialog.setContentView(R.layout.dialog_font_setting);
        final SeekBar seek = (SeekBar) dialog.findViewById(R.id.seekbar);
        final ThemeSizeClickListener sizeClickListener = new ThemeSizeClickListener(this, dialog, seek);

        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(sizeClickListener);

        // Labels are ordered tv_s, tv_m, tv_l, tv_sl, the same order in which they are handed to
        // ThemeSeekBarListener.
        TextView[] tvs = new TextView[4];
        tvs[0] = (TextView) dialog.findViewById(R.id.tv_s);
        tvs[1] = (TextView) dialog.findViewById(R.id.tv_m);
        tvs[2] = (TextView) dialog.findViewById(R.id.tv_l);
        tvs[3] = (TextView) dialog.findViewById(R.id.tv_sl);

        for (TextView tv : tvs) {
            tv.setOnClickListener(sizeClickListener);
        }

        SwitchView sw = (SwitchView) dialog.findViewById(R.id.sw);
        // The switch starts on only for exactly "night"; any other value starts it off.
        sw.setState(theme.equals("night"));
        sw.setOnStateChangedListener(new ThemeSwitchListener(this, sw, dialog));

        // Maps size to a starting position: small is 0, medium 35, large 65 and slarge 100. For
        // example, "large" places the thumb at 65, and an unknown size leaves it at 0.
        int progress = 0;
        switch (size) {
            case "slarge":
                progress = 100;
                break;
            case "small":
                progress = 0;
                break;
            case "medium":
                progress = 35;
                break;
            case "large":
                progress = 65;
                break;
        }
        seek.setProgress(progress);
        seek.setOnSeekBarChangeListener(new ThemeSeekBarListener(this, tvs[0], tvs[1], tvs[2], tvs[3]));
        dialog.setOnDismissListener(new ThemeDismissListener(this, seek, sw));
        dialog.show();
    }

    /**
     * Builds the wrap-content avatar picker. Album and camera post EventBus strings, cancel
     * dismisses the dialog and reopens the gate, and every dismissal uploads headFile if one is
     * set.
     */
    private void showSelectHeadDialog(Activity context) {
        headDialog = new Dialog(context);
        dialogShowing = false;
        headDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window dialogWindow = headDialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);

        headDialog.setContentView(R.layout.dialog_select_head);

        TextView phoneAlbum = (TextView) headDialog.findViewById(R.id.tv_album);
        TextView camera = (TextView) headDialog.findViewById(R.id.tv_photo);
        TextView cancel = (TextView) headDialog.findViewById(R.id.tv_cancel);

        phoneAlbum.setOnClickListener(new PhotoAlbumClickListener(this));
        camera.setOnClickListener(new CameraClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
        headDialog.setOnDismissListener(new HeadDismissListener(this));
        headDialog.show();
    }

    @Override
    public void onSelect() {
        EventBus.getDefault().post("change_statusbar_false");
        JCVideoPlayer.r();
        try {
            if (cacheText != null) {
                String size;
                if ("0.0Byte".equals(DataCleanManager.getTotalCacheSize(getActivity()))) {
                    size = getString(R.string.okb);
                } else {
                    size = DataCleanManager.getTotalCacheSize(getActivity());
                }
                cacheText.setText(size);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each case closes the gate before acting. Cases that stay on this screen reopen it. Cases
     * that start an activity or a request leave it closed here, so further taps are ignored.
     * Update-now alone passes a closed gate, to install or tell of the running download.
     */
    private class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A closed gate drops every tap except update-now, which is checked again inside its
            // own case.
            if (ClickBean.getInstance().canClick() || v.getId() == R.id.tv_dialog_update_now) {
                switch (v.getId()) {


                    //登录、注册
                    case R.id.iv_head:

                        //判断是否是离线模式,离线时仅提示无网络
                        ClickBean.getInstance().setCanClick(false);
                        // The connection type name "OFFLINE" reopens the gate and shows the
                        // no-network toast. Online, a signed-out tap opens LoginActivity with a
                        // slide animation and leaves the gate closed. A signed-in tap reopens the
                        // gate and opens the avatar picker.
                        if (!"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {

                            if (user == null) {
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(loginIntent);
                                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            } else {
                                ClickBean.getInstance().setCanClick(true);
                                showSelectHeadDialog(getActivity());
                            }
                        } else {
                            ClickBean.getInstance().setCanClick(true);
                            Toast.makeText(getActivity(), getString(R.string.no_net_hint), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case R.id.login_text:
                        //判断是否是离线模式,离线时不做处理
                        ClickBean.getInstance().setCanClick(false);
                        // Same offline rule as the avatar, but a signed-in tap only reopens the
                        // gate.
                        if (!"OFFLINE".equals(Device.getConnectTypeName(getActivity()))) {

                            if (user == null) {
                                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                                startActivity(loginIntent);
                                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                            } else {
                                ClickBean.getInstance().setCanClick(true);
                            }
                        } else
                            ClickBean.getInstance().setCanClick(true);
                        break;

                    //切换夜间模式
                    case R.id.switch_day_night:
                        ClickBean.getInstance().setCanClick(false);
                        // The stored name needs at least three underscore-separated parts. For
                        // example, "a_day_medium" becomes "a_night_medium", and any second part
                        // other than "day" turns it to day. The new name is only posted on
                        // EventBus; it is not stored here. The label is computed from the new
                        // name, so it offers the opposite mode again.
                        String[] themeParts = SharedPrefs.getString(getActivity(), "theme", getString(R.string.default_theme)).split("_");
                        String newTheme;
                        if (themeParts[1].equals("day")) {
                            newTheme = themeParts[0] + "_night_" + themeParts[2];
                        } else {
                            newTheme = themeParts[0] + "_day_" + themeParts[2];
                        }
                        String msg = newTheme.contains("day") ? getString(R.string.night_mode) : getString(R.string.day_mode);
                        UserCenterFragment.this.switchText.setText(msg);
                        ClickBean.getInstance().setCanClick(true);
                        EventBus.getDefault().post(newTheme);
                        break;

                    //设置字体大小
                    case R.id.ll_set_font:
                        ClickBean.getInstance().setCanClick(false);
                        String[] fontThemeParts = SharedPrefs.getString(getActivity(), "theme", getString(R.string.default_theme)).split("_");
                        // Passes the day/night part and the size part. The gate reopens right away
                        // because the dialog stays on this screen.
                        showFontDialog(getActivity(), fontThemeParts[1], fontThemeParts[2]);
                        ClickBean.getInstance().setCanClick(true);
                        break;


                    //我的收藏
                    case R.id.rl_my_col:
                        ClickBean.getInstance().setCanClick(false);
                        //判断是否是登录状态,如果是登录状态则直接进入,否则跳转到登录界面
                        if (user == null) {
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        } else {
                            Intent myColIntent = new Intent(getActivity(), MyColActivity.class);
                            startActivity(myColIntent);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        }
                        break;

                    //我的评论
                    case R.id.rl_comment:
                        ClickBean.getInstance().setCanClick(false);
                        if (user == null) {
                            Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                            startActivity(loginIntent);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        } else {
                            Intent commentIntent = new Intent(getActivity(), MyCommentActivity.class);
                            startActivity(commentIntent);
                            getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
                        }
                        break;

                    //检查版本
                    case R.id.rl_version:
                        ClickBean.getInstance().setCanClick(false);
                        // The answer arrives in versionCallback, created in initData.
                        NetUtils.checkVersion2(getActivity(), versionCallback);
                        break;

                    //清除缓存
                    case R.id.rl_clear:
                        ClickBean.getInstance().setCanClick(false);
                        // The label text read before clearing is reused in the toast, so a label
                        // of "2.5M" gives a toast naming 2.5M. The gate reopens whether or not
                        // anything was cleared.
                        String cacheSize = cacheText.getText().toString();
                        if (!"0M".equals(cacheSize)) {
                            DataCleanManager.clearAllCache(getActivity());

                            cacheText.setText(R.string.okb);
                            Toast.makeText(getActivity(), "已清除" + cacheSize + "缓存", Toast.LENGTH_SHORT).show();
                        }
                        ClickBean.getInstance().setCanClick(true);

                        break;


                    case R.id.rl_about_us:
                        ClickBean.getInstance().setCanClick(false);
                        // Opens the about page at Path.BASEPATH plus "/html/infos/about.html",
                        // with its title, and leaves the gate closed.
                        ActivityUtil.startOtherActivity(getActivity(), "关于我们", Path.BASEPATH + "/html/infos/about.html");
                        break;

                    case R.id.rl_logout:
                        ClickBean.getInstance().setCanClick(false);
                        // A signed-out tap reopens the gate at once. A signed-in tap opens the
                        // confirm dialog, which reopens the gate itself.
                        if (user != null) {

                            showLogoutDialog(getActivity());

                        } else ClickBean.getInstance().setCanClick(true);
                        break;

                    //更新对话框
                    case R.id.tv_dialog_update_close:
                        // Reopens the gate and drops the dialog reference; the next version answer
                        // builds a fresh dialog.
                        ClickBean.getInstance().setCanClick(true);
                        updateDialog.dismiss();
                        updateDialog = null;
                        break;

                    case R.id.tv_dialog_update_now:
                        // With the gate open, UpdateService starts with the URL and a file name
                        // built from versionName, so "3.0" gives "uzixun_3.0.apk". Closing the
                        // gate sends later taps to the else branch. There, a stored path that
                        // FileUtil accepts as an APK is installed. A missing or empty path, or a
                        // failed check, shows the still-downloading toast.
                        if (ClickBean.getInstance().canClick()) {
                            ClickBean.getInstance().setCanClick(false);
                            // Counts the "update_now" event with value 0 through MobclickAgent.
                            MobclickAgent.onEventValue(getActivity(), "update_now", null, 0);
                            ClickBean.getInstance().setCanClick(false);
                            Intent intent = new Intent(getActivity(), UpdateService.class);
                            intent.putExtra("url", updateUrl);
                            intent.putExtra("fileName", "uzixun_" + versionName + ".apk");
                            getActivity().startService(intent);
                        } else {
                            if (Constants.getUpdateFilePath() != null && !"".equals(Constants.getUpdateFilePath())) {
                                boolean isApk = FileUtil.getUninstallApkInfo(getActivity(), Constants.getUpdateFilePath());
                                if (isApk) {
                                    FileUtil.installApk(getActivity(), Constants.getUpdateFilePath());
                                } else {
                                    Toast.makeText(getActivity(), getString(R.string.update_downloading), Toast.LENGTH_SHORT).show();
                                }
                            } else
                                Toast.makeText(getActivity(), getString(R.string.update_downloading), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    //应用墙广告
                    case R.id.rl_gdt:
                        // The only case that never touches the gate. The wall is created once in
                        // portrait mode and reused on later taps.
                        if (appWall == null) {
                            appWall = new APPWall(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID");
                            appWall.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
                        }
                        appWall.doShowAppWall();
                        break;
                }

            }

        }
    }

}
