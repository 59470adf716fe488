/*
 * Shows one news article in a web view and runs its toolbar: collect, share, comment, and a font
 * and theme dialog. initData reads the article from the intent and marks it collected if the local
 * collection table holds a row for this user and article. It then wires the page's script bridge
 * and web client, and loadData either loads the detail page or shows the no-network view. The
 * theme is one preference string split on underscores, with part 1 the read mode and part 2 the
 * font size name; onResume, the dialog and the script calls all read it. A one-second timer runs
 * while resumed and is stopped on pause, back and when the comment dialog opens, each time zeroing
 * elapsed.
 */
package com.uu.uuzixun.activity.detail;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.JSInteraction;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.lib.web.Path;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.collect.CollectOprateCallback;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.view.SwitchView;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.detail.ArticleDetailWebView;

import db.dao.MyColDao;

import java.util.Timer;

public class ArticleDetailActivity extends BaseGestureActivity {

	private View headView;
	private ImageView moreIcon;
	private LinearLayout contentLayout;
	private LinearLayout bottomLayout;
	private ImageView msgIcon;
	private TextView msgNum;
	private ImageView shareIcon;
	private ImageView collectIcon;
	/**
	 * package-private, as are several fields below, so same-package classes handed this activity
	 * can reach it.
	 */
	ArticleDetailWebView webView;
	/**
	 * the theme string last applied here, compared against the preference in onResume to detect
	 * changes made elsewhere.
	 */
	String theme;

	NewsEntity article;

	private View nightView;
	private boolean fromVideo;

	/**
	 * tracks whether this user has collected the article; it is flipped on click before the
	 * network call answers.
	 */
	private boolean collected = false;

	private View noNetView;

	/**
	 * set once from connectivity in initView; only the no-network click sets it back to true.
	 */
	private boolean online = true;

	private DBUtils dbUtils;

	/**
	 * read once in initView and null when no one is logged in; the collect click rereads the
	 * account if this is null.
	 */
	private User user;

	private CollectOprateCallback collectCallback;
	private CollectOprateCallback cancelCollectCallback;

	/**
	 * the idle timer; a java.util.Timer cannot be reused after cancel, so each resume builds a new
	 * one.
	 */
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGestureEnabled(true);
		getGestureLayout().setOnSwipeFinishListener(new CommentActionListener(this));
	}

	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		// the theme may have been changed elsewhere: reapply read mode, font size and theme
		String latestTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
		if(!latestTheme.equals(theme)){
			String[] tempTheme = theme.split("_");
			String[] tempLatestTheme = latestTheme.split("_");
			// index 1 is the read mode; for a theme "a_night_large" the page gets
			// setMode("night").
			if(!tempLatestTheme[1].equals(tempTheme[1])){
				//设置阅读模式
				setReadMode(tempLatestTheme[1]);
			}

			// index 2 is the size name, mapped to the page's scale: small 1, medium 2, large 3,
			// anything else 4, so "large" sends setSize(3).
			if(!tempLatestTheme[2].equals(tempTheme[2])){
				switch (tempLatestTheme[2]){
					case "small":setFontSize("1");break;
					case "medium":setFontSize("2");break;
					case "large":setFontSize("3");break;
					default:setFontSize("4");break;
				}
			}

			// the target "" is not a Dialog, so changeTheme redraws the activity window itself.
			changeTheme("",SharedPrefs.getString(this, "theme", getString(R.string.default_theme)));
		}
		// a resume without a prior pause would otherwise leave two timers running; the new one
		// fires at once and then every 1000 ms.
		if(timer!=null){
			elapsed=0;
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new ArticleIdleTask(this),0,1000);
	}

	@Override
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPause(this);
		if(timer!=null){
			timer.cancel();
		}
		// zeroed even when no timer exists, so the count never carries over a pause.
		elapsed=0;
	}

	@Override
	public void initView() {
		// connectivity is checked only here; loadData relies on this flag rather than checking
		// again.
		if("OFFLINE".equals(Device.getConnectTypeName(this))){
			online = false;
		}
		dbUtils = DBUtils.getInstance(this);
		headView = findView(R.id.head_view);
		moreIcon = findView(R.id.iv_more);
		contentLayout = findView(R.id.ll);
		bottomLayout = findView(R.id.bottom);
		shareIcon = findView(R.id.iv_share);
		collectIcon =  findView(R.id.iv_col);
		msgNum = findView(R.id.msg_num);
		msgIcon = findView(R.id.msg_icon);
		user = AccountManager.getInstance(this).getUser();
		nightView = findView(R.id.night_view);
		noNetView = findView(R.id.no_net);
		// the no-network view starts hidden and is shown only by loadData when offline.
		noNetView.setVisibility(View.GONE);

		theme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme));
		nightView.setVisibility(View.VISIBLE);
		msgNum.getPaint().setFakeBoldText(true);
	}

	@Override
	public void initData() {
		webView = findView(R.id.wv);
		// getExtras() is assumed non-null; a missing "entity" extra leaves article null and is
		// handled below.
		article = (NewsEntity) getIntent().getExtras().get("entity");
		fromVideo = "video".equals(getIntent().getStringExtra("from"));
		//先查询数据库是否为关注数据
		if(user!=null && article!=null && dbUtils.getMyColDao()
				.queryBuilder()
				.where(MyColDao.Properties.Aid.eq(article.getId()), MyColDao.Properties.Uid.eq(String.valueOf(user.getId())))
				.build()
				.list().size()>0){
			collectIcon.setImageResource(R.drawable.col_ok);
			collected = true;
		}

		// without an article nothing can load, so the click gate is reopened before finishing, or
		// other screens would stay blocked.
		if(article==null){
			Toast.makeText(ArticleDetailActivity.this,"状态异常！",Toast.LENGTH_SHORT).show();
			ClickBean.getInstance().setCanClick(true);
			ArticleDetailActivity.this.finish();
			return;
		}
		msgNum.setText(String.valueOf(article.getCommentCount()));
		// one callback per direction; the second argument, 0 or 1, separates collect from cancel
		// for the same article id.
		collectCallback = new CollectOprateCallback(this,0,String.valueOf(article.getId()));
		cancelCollectCallback = new CollectOprateCallback(this,1,String.valueOf(article.getId()));

		initWebView();

		commentCallback = new ArticleCommentCallback(this);
	}

	@SuppressLint("AddJavascriptInterface")
	private void initWebView() {
		JSInteraction interfaceTool = new JSInteraction(this,webView,nightView);
		// the page script reaches the bridge object under the global name "android".
		webView.addJavascriptInterface(interfaceTool, "android");
		webView.setWebViewClient(new ArticleWebViewClient(this));

	}


	@Override
	public void setListener() {
		ArticleClickListener clickListener = new ArticleClickListener();
		headView.setOnClickListener(clickListener);
		moreIcon.setOnClickListener(clickListener);
		contentLayout.setOnClickListener(clickListener);
		msgIcon.setOnClickListener(clickListener);
		msgNum.setOnClickListener(clickListener);
		shareIcon.setOnClickListener(clickListener);
		collectIcon.setOnClickListener(clickListener);
		noNetView.setOnClickListener(clickListener);
		webView.setOnTouchListener(new ArticleTouchListener(this));
	}


	@Override
	public void loadData() {
		if(online){
			// the page is one fixed address; the article content is supplied through the script
			// bridge and web client rather than the URL.
			webView.loadUrl(Path.ARTICLE_DETAIL);
		}else{
			bottomLayout.setVisibility(View.GONE);
			nightView.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}

		// a separate local one-shot timer, fired once after 1000 ms, so the idle timer field is
		// left untouched.
		Timer timer = new Timer();
		timer.schedule(new ArticleClickResetTask(ArticleDetailActivity.this, timer),1000);
	}

	final void showAdDialog() {
		InterstitialAD interstitialAd = new InterstitialAD(this, "YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID");
		interstitialAd.setADListener(new ArticleInterstitialAdListener(ArticleDetailActivity.this,interstitialAd));
		interstitialAd.loadAD();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_article_detail;
	}

	private void showCommentDialog(Context context) {
		// writing a comment pauses the idle count; onResume restarts it.
		if(timer!=null){
			timer.cancel();
		}
		elapsed=0;
		Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		// a fixed 150 dp panel pinned to the bottom with the keyboard forced open.
		attributes.height = UiUtils.dip2px(context, 150f);
		attributes.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
		window.setAttributes(attributes);
		dialog.setContentView(R.layout.dialog_write_comment);
		EditText commentEdit = (EditText) dialog.findViewById(R.id.et);
		TextView sendView = (TextView) dialog.findViewById(R.id.send);
		sendView.setOnClickListener(new ArticleCommentSubmitListener(this, commentEdit, dialog));
		// restore the unsent comment text
		if(!"".equals(commentText)){
			commentEdit.setText(commentText);
			commentEdit.setSelection(commentText.length());
			commentEdited = true;
			sendView.setBackgroundResource(R.drawable.bg_send_comment2);
		}
		commentEdit.addTextChangedListener(new CommentTextWatcher(this, sendView));
		dialog.show();
		// reopens the gate closed by the click listener for the comment branch.
		ClickBean.getInstance().setCanClick(true);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		elapsed=0;
		if(timer!=null){
			timer.cancel();
		}
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}

	private void showFontDialog(Context context, String mode, String fontSize) {
		Dialog dialog = new Dialog(context);
		// reset on every open so a value from an earlier dialog does not leak into the dismiss
		// handling.
		settingCancelled = false;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = dialog.getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = UiUtils.dip2px(context, 280f);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		window.setAttributes(attributes);
		dialog.setContentView(R.layout.dialog_font_setting_d);
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekbar);
		// one listener serves the four share targets, cancel and the four size buttons, telling
		// them apart by view.
		ArticleShareMenuClickListener dialogListener = new ArticleShareMenuClickListener(this, dialog, seekBar, context);
		RelativeLayout pyqLayout = (RelativeLayout) dialog.findViewById(R.id.pyq);
		RelativeLayout wxLayout = (RelativeLayout) dialog.findViewById(R.id.wx);
		RelativeLayout wbLayout = (RelativeLayout) dialog.findViewById(R.id.wb);
		RelativeLayout qqLayout = (RelativeLayout) dialog.findViewById(R.id.qq);
		pyqLayout.setOnClickListener(dialogListener);
		wxLayout.setOnClickListener(dialogListener);
		wbLayout.setOnClickListener(dialogListener);
		qqLayout.setOnClickListener(dialogListener);
		((TextView) dialog.findViewById(R.id.cancel)).setOnClickListener(dialogListener);
		TextView smallView = (TextView) dialog.findViewById(R.id.tv_s);
		TextView mediumView = (TextView) dialog.findViewById(R.id.tv_m);
		TextView largeView = (TextView) dialog.findViewById(R.id.tv_l);
		TextView superLargeView = (TextView) dialog.findViewById(R.id.tv_sl);
		smallView.setOnClickListener(dialogListener);
		mediumView.setOnClickListener(dialogListener);
		largeView.setOnClickListener(dialogListener);
		superLargeView.setOnClickListener(dialogListener);
		SwitchView nightSwitch = (SwitchView) dialog.findViewById(R.id.sw);
		// the switch shows night only when the mode part equals "night" exactly.
		nightSwitch.setState(mode.equals("night"));
		nightSwitch.setOnStateChangedListener(new ArticleThemeSwitchListener(this, nightSwitch, dialog));
		int progress;
		// progress marks for the size names: small 0, medium 35, large 65, slarge 100; an unknown
		// name falls to 0.
		switch (fontSize){
			case "small":progress = 0;break;
			case "medium":progress = 35;break;
			case "large":progress = 65;break;
			case "slarge":progress = 100;break;
			default:progress = 0;break;
		}
		seekBar.setProgress(progress);
		seekBar.setOnSeekBarChangeListener(new FontSizeSeekListener(this));
		// on dismiss the listener gets the final seek bar and switch states.
		dialog.setOnDismissListener(new ArticleSettingDismissListener(this, context, seekBar, nightSwitch));
		dialog.show();
	}

	final void changeTheme(Object target, String newTheme) {
		theme = newTheme;
		// the style id is looked up by the full theme string, so every theme value needs a style
		// of the same name.
		setTheme(CPResourceUtil.getStyleId(this, newTheme));
		View decorView;
		// a Dialog target redraws only the dialog's window, leaving the activity behind it as is.
		if(target instanceof Dialog){
			decorView = ((Dialog) target).getWindow().getDecorView();
		}else{
			decorView = getWindow().getDecorView();
		}
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
			// fade out a snapshot of the old theme over the new one
			decorView.setDrawingCacheEnabled(true);
			decorView.buildDrawingCache(true);
			// the copy is taken before the cache is disabled, since disabling drops the cached
			// bitmap.
			Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
			decorView.setDrawingCacheEnabled(false);
			if(bitmap!=null && decorView instanceof ViewGroup){
				View snapshotView = new View(getApplicationContext());
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
					snapshotView.setBackground(new BitmapDrawable(getResources(), bitmap));
				}else{
					snapshotView.setBackgroundDrawable(new BitmapDrawable(getResources(), bitmap));
				}
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup) decorView).addView(snapshotView, params);
				// the overlay fades from opaque to clear over 400 ms; the listener receives the
				// decor view, overlay and bitmap for when it ends.
				snapshotView.animate().alpha(0f).setDuration(400).setListener(new ThemeAnimatorListener(this, decorView, snapshotView, bitmap)).start();
			}
		}else{
			// older platforms get no fade; the new theme is pushed into the views directly.
			ColorUiUtil.changeTheme(decorView, getTheme());
		}
	}

	public void setReadMode(String mode) {
		Log.e("ArticleDetailsLayout", "change mode");
		// the mode is passed to the page as a quoted string, so "night" becomes setMode("night").
		webView.loadUrl("javascript:setMode(\"" + mode + "\")");
	}

	public void setFontSize(String size) {
		Log.e("ArticleDetailsLayout", "change font");
		// the size goes unquoted as a number, so "2" becomes setSize(2).
		String script = "javascript:setSize(" + size + ")";
		Log.e("ArticleDetailsLayout", script);
		webView.loadUrl(script);
	}

	public void initModeAndFontSize() {
		String[] tempTheme = SharedPrefs.getString(this, "theme", getString(R.string.default_theme)).split("_");
		String size;
		// same size mapping as onResume, sent with the mode in one call, for example
		// initModeAndFontsize("1","night").
		switch (tempTheme[2]){
			case "small":size = "1";break;
			case "medium":size = "2";break;
			case "large":size = "3";break;
			default:size = "4";break;
		}
		webView.loadUrl("javascript:initModeAndFontsize(\"" + size + "\",\"" + tempTheme[1] + "\")");
	}



	private class ArticleClickListener implements View.OnClickListener {

		@Override
		public void onClick(View clickView) {
			// a shared gate blocks repeated or overlapping taps; it is closed here and reopened
			// where a branch does so.
			if(!ClickBean.getInstance().canClick()){
				return;
			}
			ClickBean.getInstance().setCanClick(false);
			switch (clickView.getId()) {
				case R.id.head_view:

					ArticleDetailActivity.this.finish();
					overridePendingTransition(0, R.anim.base_slide_right_out);
					ClickBean.getInstance().setCanClick(true);
					break;
				case R.id.iv_more:
					String[] tempTheme = SharedPrefs.getString(ArticleDetailActivity.this, "theme", getString(R.string.default_theme))
							.split("_");
					// the dialog opens on the current saved mode and size rather than the cached
					// theme field.
					showFontDialog(ArticleDetailActivity.this,tempTheme[1],tempTheme[2]);
					ClickBean.getInstance().setCanClick(true);
					break;

				case R.id.ll:
				{
					// the account is read fresh so a login done since initView is honored; without
					// one the login screen opens instead.
					if(AccountManager.getInstance(ArticleDetailActivity.this).getUser()!=null){
						showCommentDialog(ArticleDetailActivity.this);

					}else{
						Intent intent = new Intent(ArticleDetailActivity.this, LoginActivity.class);
						startActivity(intent);
						ArticleDetailActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
					}
				}
				break;



				case R.id.msg_num:
				case R.id.msg_icon:
					Intent intent = new Intent(ArticleDetailActivity.this, CommentActivity.class);
					// the comment screen gets both the article's aid and its id as a string.
					intent.putExtra("aid",article.getAid());
					intent.putExtra("comId",String.valueOf(article.getId()));


					startActivity(intent);
					ArticleDetailActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
					Log.e("InnerListener","go all comments");


					break;

				case R.id.no_net:
					// if still offline the gate is reopened and the view stays; otherwise the
					// normal layout returns and loading retries.
					if("OFFLINE".equals(Device.getConnectTypeName(ArticleDetailActivity.this))){
						ClickBean.getInstance().setCanClick(true);
						Toast.makeText(ArticleDetailActivity.this,"请检查您的网络状态！",Toast.LENGTH_SHORT).show();
						return;
					}
					online = true;
					bottomLayout.setVisibility(View.VISIBLE);
					nightView.setVisibility(View.VISIBLE);
					noNetView.setVisibility(View.GONE);
					loadData();
					break;
				case R.id.iv_col:
					// the cached user wins; the account is only consulted when the cached user is
					// null, and whichever is set supplies the id.
					User accountUser = null;
					if(user==null){
						accountUser = AccountManager.getInstance(ArticleDetailActivity.this).getUser();
					}
					if(user==null && accountUser==null){
						Intent loginIntent = new Intent(ArticleDetailActivity.this, LoginActivity.class);
						startActivity(loginIntent);
						ArticleDetailActivity.this.overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_left_out);
						break;
					}
					// the flag and icon change at once and the same scale animation plays for both
					// directions; the server reply goes to the matching callback.
					if(collected){
						collected = false;
						NetUtils.cancelCollect(ArticleDetailActivity.this,accountUser==null?String.valueOf(user.getId()):String.valueOf(accountUser.getId()),String.valueOf(article.getId()),cancelCollectCallback);
						collectIcon.setImageResource(R.drawable.col_day);
						Animation anim= AnimationUtils.loadAnimation(ArticleDetailActivity.this,R.anim.scale_anim);
						collectIcon.setAnimation(anim);
						anim.start();
					}else{
						collected = true;
						NetUtils.doCollect(ArticleDetailActivity.this,accountUser==null?String.valueOf(user.getId()):String.valueOf(accountUser.getId()),String.valueOf(article.getId()),collectCallback);
						collectIcon.setImageResource(R.drawable.col_ok);
						Animation anim= AnimationUtils.loadAnimation(ArticleDetailActivity.this,R.anim.scale_anim);
						collectIcon.setAnimation(anim);
						anim.start();
					}

					break;
				case R.id.iv_share:
					// the share text is the summary when present and non-empty, else the title.
					DialogUtil.showOtherShareDialog(article.getAid(),ArticleDetailActivity.this,article.getTitle(),article.getSummary()!=null&&!("".equals(article.getSummary()))?article.getSummary():article.getTitle(),article.getSPUrl(),article.getShareUrl(),article.getType());
				break;
			}
		}

	}

	/**
	 * the idle timer task's count; every stop point above sets it back to 0.
	 */
	int elapsed = 0;
	StringCallback commentCallback;
	/**
	 * text typed but not yet sent, kept between openings of the comment dialog; empty means
	 * nothing to restore.
	 */
	String commentText = "";
	boolean commentEdited = false;
	boolean firstLoad = true;
	boolean adShown = false;
	boolean settingCancelled = false;

}
