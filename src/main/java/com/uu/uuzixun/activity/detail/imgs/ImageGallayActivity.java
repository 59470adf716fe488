/*
 * Shows the picture set of one news item in a swipeable pager, with actions to collect, comment,
 * share, save the current picture and switch between day and night themes. initView reads the
 * entity, tag and source from the intent extras and binds every view. initData and setListener
 * rely on the fields initView sets. loadData fetches the picture list when the device is online
 * and otherwise swaps the content for a retry view. Every button goes through one listener guarded
 * by the shared ClickBean gate, and the repeating countdown timer from initData is cancelled in
 * onBackPressed and onDestroy.
 */
package com.uu.uuzixun.activity.detail.imgs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.umeng.analytics.MobclickAgent;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.CommentActivity;
import com.uu.uuzixun.activity.uc.LoginActivity;
import com.uu.uuzixun.base.BaseGestureActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.ActivityUtil;
import com.uu.uuzixun.lib.DialogUtil;
import com.uu.uuzixun.lib.net.OkHttpUtils;
import com.uu.uuzixun.lib.net.callback.StringCallback;
import com.uu.uuzixun.lib.util.CPResourceUtil;
import com.uu.uuzixun.lib.util.CommonUtil;
import com.uu.uuzixun.lib.util.DBUtils;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.JavaUtil;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.lib.web.NetUtils;
import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.AccountManager;
import com.uu.uuzixun.model.collect.CollectOprateCallback;
import com.uu.uuzixun.model.localbean.ClickBean;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.model.news.imgdetail.ImgCallback;
import com.uu.uuzixun.view.SwitchView;
import com.uu.uuzixun.view.colorUi.util.ColorUiUtil;
import com.uu.uuzixun.view.imgvp.ImageShowViewPager;

import db.dao.MyColDao;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class ImageGallayActivity extends BaseGestureActivity{

	private LinearLayout writeCommentLayout;
	ImageShowViewPager imageViewPager;
	TextView titleView;
	TextView pageView, pageTextView2;
	LinearLayout bottomLayout;
	RelativeLayout titleLayout,bottomDownLayout;
	private TextView msgNumView;
	TextView contentView;
	private ImageView shareIcon,collectIcon;
	StringCallback commentCallback;
	private CollectOprateCallback collectCallback, cancelCollectCallback;
	private User user;
	private DBUtils dbUtils;
	/**
	 * Mirrors whether this article is in the local collection table; the collect button flips it
	 * before the server replies.
	 */
	private boolean collected = false;
	private View noNetView;
	private ImageView moreView;
	private View ghView;
	String theme;

	private View shareView, commentView, downloadView,headView;

	RelativeLayout descLayout;
	ImgCallback imgCallback;
	ImagePagerAdapter pagerAdapter;
	boolean canLoad = true;
	/**
	 * Position in imgCallback's picture list that the download branch saves; it must stay within
	 * that list's bounds.
	 */
	int currentIndex = 0;
	NewsEntity newsEntity;
	private StringCallback imgsCallback;
	boolean isBeauty;
	String imageDir;
	/**
	 * Set false in initView when the connection type is "OFFLINE"; the no_net retry branch sets it
	 * back to true before calling loadData.
	 */
	private boolean netAvailable = true;
	private ImageView msgIcon;
	boolean adShown = false;
	/**
	 * Reset to 0 when back is pressed, at the same moment the timer is cancelled.
	 */
	int countdown = 0;
	private Timer timer;
	boolean cancelLogin = false;
	private FrameLayout contentFrame;
	String from = "";
    /**
     * Text put back into the comment box when the write dialog opens; the empty string means there
     * is no draft.
     */
    String commentDraft = "";
	/**
	 * Set true when showWriteCommentDialog restores a non-empty draft.
	 */
	boolean hasDraft = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setGestureEnabled(true);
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
	
	@Override
	public void initView() {	
		
		// Connectivity is sampled once here, so loadData later shows either the gallery or the
		// no-network view.
		if("OFFLINE".equals(Device.getConnectTypeName(this))){
			netAvailable = false;
		}
		theme = SharedPrefs.getString(this, "theme",
				getString(R.string.default_theme));
		// Saved pictures go under this folder and are looked up there again by the download
		// branch.
		imageDir = CommonUtil.getBasePath(this) + "/uzixun/imgs/";
		// Assumes the intent carries extras and that "entity" holds a NewsEntity; otherwise this
		// line throws.
		newsEntity = (NewsEntity) getIntent().getExtras().get("entity");
		isBeauty = "beauty".equals(getIntent().getExtras().getString("tag"));
		// Falls back to "" when the launcher passed no "from" extra.
		from = getIntent().getExtras().getString("from","");
		dbUtils = DBUtils.getInstance(this);
		user = AccountManager.getInstance(this).getUser();
		headView = findView(R.id.head_view);
		moreView = (ImageView) findView(R.id.iv_more);
		shareView = findView(R.id.share);
		commentView = findView(R.id.comment);
		TextView msgCountView = (TextView) findView(R.id.tv_msg);
		writeCommentLayout = (LinearLayout) findView(R.id.ll);
		shareIcon = (ImageView) findView(R.id.iv_share);
		collectIcon = (ImageView) findView(R.id.iv_col);
		msgNumView = (TextView) findView(R.id.msg_num);
		msgIcon = (ImageView) findView(R.id.msg_icon);
		imageViewPager = (ImageShowViewPager) findView(R.id.vp);
		descLayout = (RelativeLayout) findView(R.id.rl_desc);
		titleView = (TextView) findView(R.id.tv_title);
		pageView  = (TextView) findView(R.id.page);
		contentView = (TextView) findView(R.id.tv_content);
		bottomLayout = (LinearLayout) findView(R.id.bottom);
		titleLayout = (RelativeLayout) findView(R.id.title);
		bottomDownLayout = (RelativeLayout) findView(R.id.bottom_down);
		downloadView = findView(R.id.down_load);
		pageTextView2=(TextView) findView(R.id.page2);
		contentFrame = (FrameLayout) findView(R.id.fl);
 		msgNumView.getPaint().setFakeBoldText(true);
		msgCountView.getPaint().setFakeBoldText(true);
		msgCountView.setText(String.valueOf(newsEntity.getCommentCount()));
		TextView descView = (TextView) findView(R.id.desc);
		SpannableString spanText =  new SpannableString(newsEntity.getTitle());
        // The true flag makes 18 a dip size, and the span runs from 0 to the title's full length,
        // so the whole title gets it.
        spanText.setSpan(new AbsoluteSizeSpan(18, true), 0, newsEntity.getTitle().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		descView.getPaint().setFakeBoldText(true);
		descView.setText(spanText);
		contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
		msgNumView.setText(String.valueOf(newsEntity.getCommentCount()));
		SimpleDraweeView ghIcon = (SimpleDraweeView) findView(R.id.iv_gh);
		ghView = findView(R.id.gh);
		// The publisher icon and its clickable row appear only when fromPic is a non-empty string;
		// otherwise they keep their layout visibility.
		if(newsEntity.getFromPic() != null && !"".equals(newsEntity.getFromPic())){
			ghIcon.setVisibility(View.VISIBLE);
			ghView.setVisibility(View.VISIBLE);
			ghIcon.setImageURI(Uri.parse(newsEntity.getFromPic()));
		}
		noNetView = findView(R.id.no_net);
		noNetView.setVisibility(View.GONE);
		
		// Beauty galleries hide the description block.
		if(isBeauty){
			descLayout.setVisibility(View.GONE);
		}
		msgNumView.getPaint().setFakeBoldText(true);
		msgNumView.setText(String.valueOf(newsEntity.getCommentCount()));
	}

	@Override
	public void initData() {
		imgCallback = new ImgCallback();
		// A non-empty result for this article id and user id marks the article as already
		// collected. Without a logged-in user the query is skipped and the icon stays unmarked.
		if (user != null
				&& dbUtils
						.getMyColDao()
						.queryBuilder()
						.where(MyColDao.Properties.Aid.eq(newsEntity.getId()),
								MyColDao.Properties.Uid.eq(String.valueOf(user.getId())))
						.build().list().size() > 0) {
			collectIcon.setImageResource(R.drawable.col_ok);
			collected = true;
		}
		// Both callbacks are bound to the same article id; the second constructor argument, 0 or
		// 1, tells them apart.
		collectCallback = new CollectOprateCallback(this, 0,
				String.valueOf(newsEntity.getId()));
		cancelCollectCallback = new CollectOprateCallback(this, 1,
				String.valueOf(newsEntity.getId()));
		commentCallback = new CommentSubmitCallback(this);
		
		imgsCallback = new ImgDetailCallback(this);
		
		// One-shot timer that sets the shared click gate open one second after setup, whatever
		// state it is in.
		new Timer().schedule(new TimerTask(){

			@Override
			public void run() {
				ClickBean.getInstance().setCanClick(true);
			}
			
		}, 1000);
		
		// Runs immediately, then every 1000 ms, until the screen is destroyed.
		timer = new Timer();
		timer.schedule(new CountdownTask(this), 0, 1000);
	}
	
	/**
	 * Builds the interstitial ad, hands the ad itself to AdShowListener, then starts loading it.
	 */
	final void showInterstitialAd() {
		InterstitialAD iad = new InterstitialAD(this, "YOUR_GDT_APP_ID",
				"YOUR_GDT_POS_ID");// 插屏广告
		iad.setADListener(new AdShowListener(this, iad));
		 iad.loadAD();
	}


	@Override
	public void setListener() {

		// A single instance serves every button, and onClick picks the action by view id.
		ButtonClickListener listener = new ButtonClickListener();

		shareView.setOnClickListener(listener);
		commentView.setOnClickListener(listener);
		headView.setOnClickListener(listener);
		moreView.setOnClickListener(listener);
		writeCommentLayout.setOnClickListener(listener);
		msgIcon.setOnClickListener(listener);
		msgNumView.setOnClickListener(listener);
		shareIcon.setOnClickListener(listener);
		collectIcon.setOnClickListener(listener);
		downloadView.setOnClickListener(listener);
		ghView.setOnClickListener(listener);
		noNetView.setOnClickListener(listener);
		// Touches on the text and on the pager both go to IdleResetTouchListener.
		contentView.setOnTouchListener(new IdleResetTouchListener(this));
		imageViewPager.setOnTouchListener(new IdleResetTouchListener(this));
		imageViewPager.addOnPageChangeListener(new ImagePageChangeListener(this));
	}

	/**
	 * Each click first checks the ClickBean gate and closes it, so a second tap is ignored until
	 * something reopens it. Several branches reopen it at once, and the others leave it closed.
	 */
	class ButtonClickListener implements View.OnClickListener {

		private ButtonClickListener() {
		}

		@Override
		public void onClick(View v) {
			if (ClickBean.getInstance().canClick()) {
				ClickBean.getInstance().setCanClick(false);
				switch (v.getId()) {
				case R.id.iv_col:
					// The user field is captured in initView, so when it is null the account is
					// read again to pick up a login made since then.
					User tempUser = null;
					if (user == null) {
						tempUser = AccountManager.getInstance(
								ImageGallayActivity.this).getUser();
					}
					if (user == null && tempUser == null) {
						Intent intent = new Intent(ImageGallayActivity.this,
								LoginActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in,
								R.anim.base_slide_left_out);
					} else {
						// The state changes optimistically: the flag and icon flip before the
						// request completes. Example: collected is true, the tap sends
						// cancelCollect and shows col_day.
						if (collected) {
							collected = false;
							NetUtils.cancelCollect(
									ImageGallayActivity.this,
									tempUser == null ? String.valueOf(user
											.getId()) : String.valueOf(tempUser
											.getId()), String
											.valueOf(newsEntity.getId()),
									cancelCollectCallback);
							collectIcon.setImageResource(R.drawable.col_day);
							Animation animation = AnimationUtils.loadAnimation(
									ImageGallayActivity.this,
									R.anim.scale_anim);
							collectIcon.setAnimation(animation);
							animation.start();
						} else {
							collected = true;
							NetUtils.doCollect(
									ImageGallayActivity.this,
									tempUser == null ? String.valueOf(user
											.getId()) : String.valueOf(tempUser
											.getId()), String
											.valueOf(newsEntity.getId()),
									collectCallback);
							collectIcon.setImageResource(R.drawable.col_ok);
							Animation animation = AnimationUtils.loadAnimation(
									ImageGallayActivity.this,
									R.anim.scale_anim);
							collectIcon.setAnimation(animation);
							animation.start();
						}
					}
					break;
				// Opens the comment list with the article's aid and its numeric id as a string.
				case R.id.comment:
					Intent intent = new Intent(ImageGallayActivity.this,
							CommentActivity.class);
					intent.putExtra("aid", newsEntity.getAid());
					intent.putExtra("comId", String.valueOf(newsEntity.getId()));
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_left_out);
					break;
				// Closes the screen with the slide-out animation and reopens the gate, because
				// this activity gets no later callback that would do it.
				case R.id.head_view:
					finish();
					overridePendingTransition(0, R.anim.base_slide_right_out);
					ClickBean.getInstance().setCanClick(true);
					break;
					
				case R.id.gh:
					ActivityUtil.startGHDetailActivity(ImageGallayActivity.this,newsEntity.getFrom());
					break;
				// Both the count and the icon lead to the same comment list as the comment button.
				case R.id.msg_num:
				case R.id.msg_icon:
					Intent commentIntent = new Intent(ImageGallayActivity.this,
							CommentActivity.class);
					commentIntent.putExtra("aid", newsEntity.getAid());
					commentIntent.putExtra("comId",
							String.valueOf(newsEntity.getId()));
					startActivity(commentIntent);
					overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_left_out);
					Log.e("InnerListener", "go all comments");
					break;
				// The share text is the first picture's description when the list, its first item
				// and that description are all present and non-empty; otherwise it is a fixed
				// slogan.
				case R.id.share:
					DialogUtil
					.showOtherShareDialog(
							newsEntity.getAid(), 
							ImageGallayActivity.this,
							newsEntity.getTitle(),
							imgCallback.getData() != null&&imgCallback.getData().size()>0&&imgCallback.getData().get(0)!=null&&imgCallback.getData().get(0).getDescr()!=null&&!"".equals(imgCallback.getData().get(0).getDescr())?imgCallback.getData().get(0).getDescr():"优资讯，精选才是态度",
							newsEntity.getSPUrl(),
							newsEntity.getShareUrl(),
							newsEntity.getType());
					ClickBean.getInstance().setCanClick(true);
					break;
				// The theme value must contain "_", because its second part is used as the current
				// mode. For example, "blue_night" gives "night", which turns the switch on.
				case R.id.iv_more:
					String[] params = SharedPrefs.getString(
							ImageGallayActivity.this, "theme",
							getString(R.string.default_theme)).split("_");
					showDownloadSettingDialog(ImageGallayActivity.this,params[1]);
					ClickBean.getInstance().setCanClick(true);
					break;
				// Same share dialog, but the fallback text is the article title instead of the
				// slogan.
				case R.id.iv_share:
					Log.e("InnerListener",
							"url:" + newsEntity.getShareUrl() + "  "
									+ newsEntity.getSPUrl() + "  "
									+ newsEntity.getTitle() + "  "
									+ newsEntity.getSummary());
					DialogUtil.showOtherShareDialog(
							newsEntity.getAid(),
							ImageGallayActivity.this,
							newsEntity.getTitle(),
							imgCallback.getData() != null&&imgCallback.getData().size()>0&&imgCallback.getData().get(0)!=null&&imgCallback.getData().get(0).getDescr()!=null&&!"".equals(imgCallback.getData().get(0).getDescr())?imgCallback.getData().get(0).getDescr():newsEntity.getTitle(),
							newsEntity.getSPUrl(),
							newsEntity.getShareUrl(),
							newsEntity.getType());
					break;
				case R.id.down_load:
					// Until the pictures have loaded there is nothing to save, and the gate reopens.
					if (imgCallback.getData() == null) {
						ClickBean.getInstance().setCanClick(true);
						break;
					}
					// The file name is the MD5 of the picture URL plus ".jpg", so the same picture
					// always maps to the same file and a second tap finds it.
					String name = JavaUtil.stringToMD5(imgCallback.getData()
							.get(currentIndex).getUrl());
					File orignalFile = new File(imageDir, name + ".jpg");
					// When the file is not there yet, the download starts and the gate stays
					// closed. When it already exists, the gate reopens and a toast says so.
					if (!orignalFile.exists()) {
						OkHttpUtils.get().url(imgCallback.getData().get(currentIndex).getUrl()).build().execute(new ImageSaveCallback(ImageGallayActivity.this,
						        imageDir,name+".jpg"));
						Toast.makeText(ImageGallayActivity.this, "开始下载",
								Toast.LENGTH_SHORT).show();
					}else{
						ClickBean.getInstance().setCanClick(true);
						Toast.makeText(ImageGallayActivity.this, getString(R.string.already_down),
								Toast.LENGTH_SHORT).show();
					}
					
					break;

				// Reads the current account rather than the cached field, so a login made after
				// the screen opened is honoured.
				case R.id.ll:
					if(AccountManager.getInstance(
							ImageGallayActivity.this).getUser()!=null){
						showWriteCommentDialog(ImageGallayActivity.this);
					}else{
						Intent i = new Intent(ImageGallayActivity.this,LoginActivity.class);
						startActivity(i);
						overridePendingTransition(R.anim.base_slide_right_in,
								R.anim.base_slide_left_out);
					}
					break;
				// Retry checks the connection again. When online, it restores the gallery views
				// and refetches; when still offline, it reopens the gate and asks the user to
				// check the network.
				case R.id.no_net:
					if(!"OFFLINE".equals(Device.getConnectTypeName(ImageGallayActivity.this))){
						netAvailable = true;
						bottomLayout.setVisibility(View.VISIBLE);
						noNetView.setVisibility(View.GONE);
						contentFrame.setVisibility(View.VISIBLE);
						loadData();
					}else{
						ClickBean.getInstance().setCanClick(true);
						Toast.makeText(ImageGallayActivity.this, "请检查您的网络状态！",
								Toast.LENGTH_SHORT).show();
					}
					break;
				}
			}
		}
	}


	@Override
	public void loadData() {
		// The fetched result goes to imgsCallback. The offline branch hides the bottom bar and the
		// content and shows the retry view.
		if(netAvailable){
			NetUtils.getImgsInDetail(this, newsEntity.getAid(), imgsCallback);
		}else{
			bottomLayout.setVisibility(View.GONE);
			contentFrame.setVisibility(View.GONE);
			noNetView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_image_gallay;
	}
	

    /**
     * Bottom-anchored, full-width dialog that is 150dp tall and forces the soft keyboard open.
     */
    private void showWriteCommentDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = (UiUtils.dip2px(context,
        		150.0F));
        lp.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
        dialogWindow.setAttributes(lp);
        dialog.setContentView(R.layout.dialog_write_comment);
        final EditText commentEt = (EditText) dialog
                .findViewById(R.id.et);
        final TextView sendCommentTv = (TextView) dialog
                .findViewById(R.id.send);

		// The submit listener gets the edit box and the dialog so it can read the text and close
		// the dialog.
		sendCommentTv
				.setOnClickListener(new CommentSubmitListener(this,commentEt, dialog));
		
		// A saved draft is restored with the cursor at its end, and the send button gets its
		// filled background.
		if(!"".equals(commentDraft)){
			commentEt.setText(commentDraft);
			commentEt.setSelection(commentDraft.length());
			hasDraft = true;
			sendCommentTv.setBackgroundResource(R.drawable.bg_send_comment2);
		}
		
		commentEt.addTextChangedListener(new CommentTextWatcher(this, sendCommentTv));
        dialog.show();
        // The gate reopens once the dialog is showing, so the screen's buttons respond again.
        ClickBean.getInstance().setCanClick(true);
    }
    
    /**
     * Cleared every time the settings dialog opens.
     */
    boolean settingCancelled = false;

	/**
	 * Bottom sheet 219dp tall with slide animation. One ShareClickListener serves the cancel text
	 * and all four share rows. The switch starts on when currentTheme is "night".
	 */
	private void showDownloadSettingDialog(Context context,String currentTheme) {
		Dialog dialog = new Dialog(context);
		settingCancelled = false;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = (UiUtils.dip2px(context,
				219.0F));
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setAttributes(lp);
		dialog.setContentView(R.layout.dialog_dn_setting);

		TextView cancelTv = (TextView) dialog
				.findViewById(R.id.cancel);

		ShareClickListener dl = new ShareClickListener(this,dialog,context);
		cancelTv.setOnClickListener(dl);
		RelativeLayout pyqRl = (RelativeLayout) dialog
				.findViewById(R.id.pyq);
		RelativeLayout wxRl = (RelativeLayout) dialog
				.findViewById(R.id.wx);
		RelativeLayout wbRl = (RelativeLayout) dialog
				.findViewById(R.id.wb);
		RelativeLayout qqRl = (RelativeLayout) dialog
				.findViewById(R.id.qq);
		pyqRl.setOnClickListener(dl);
		wxRl.setOnClickListener(dl);
		wbRl.setOnClickListener(dl);
		qqRl.setOnClickListener(dl);
		SwitchView sw = (SwitchView) dialog.findViewById(R.id.sw);
		sw.setState(currentTheme.equals("night"));
		sw.setOnStateChangedListener(new ThemeSwitchListener(this, sw, dialog));

		dialog.setOnDismissListener(new ThemeDismissListener(this,context,sw));

		dialog.show();
	}

	/**
	 * Switches to newTheme, snapshotting the given Dialog's window or else this activity's window.
	 */
	void applyTheme(Object target, String newTheme) {
		theme = newTheme;
		this.setTheme(CPResourceUtil.getStyleId(this, newTheme));
		View decorView;
		if (target instanceof Dialog) {
			decorView = ((Dialog) target).getWindow().getDecorView();
		} else {
			decorView = this.getWindow().getDecorView();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			decorView.setDrawingCacheEnabled(true);
			decorView.buildDrawingCache(true);
			// The drawing cache is copied before it is disabled, because disabling it discards the
			// cache bitmap.
			Bitmap bitmap = Bitmap.createBitmap(decorView.getDrawingCache());
			decorView.setDrawingCacheEnabled(false);

			// The snapshot is laid over the window only when the decor view can hold children.
			// ThemeFadeListener receives the decor, the overlay and the bitmap for when the fade
			// ends.
			if ((null != bitmap) && (decorView instanceof ViewGroup)) {
				final View tempView = new View(this.getApplicationContext());
				// setBackground exists from Jelly Bean on; older releases use the deprecated
				// setter.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
					tempView.setBackground(new BitmapDrawable(this.getResources(), bitmap));
				else
					tempView.setBackgroundDrawable(new BitmapDrawable(this.getResources(), bitmap));

				ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				((ViewGroup) decorView).addView(tempView, layoutParam);
				// fade the snapshot of the old theme out over the new one
				tempView.animate().alpha(0.0F).setDuration(400L)
						.setListener(new ThemeFadeListener(this, decorView, tempView, bitmap)).start();
			}
		} else {
			// Before Ice Cream Sandwich no snapshot is taken, and the views are recoloured
			// directly from the new theme.
			ColorUiUtil.changeTheme(decorView, this.getTheme());
		}
	}
	
	@Override
	public void onBackPressed() {
		// The repeating timer stops here, before the destroy callback, and the countdown goes back
		// to 0.
		super.onBackPressed();
		if(timer!=null){
			countdown = 0;
			timer.cancel();
		}
		overridePendingTransition(0, R.anim.base_slide_right_out);
	}
	
	@Override
	protected void onDestroy() {
		// Timer.cancel may run after onBackPressed has already cancelled it; repeat calls have no
		// effect.
		super.onDestroy();
		// The countdown also stops when the screen closes any other way (head_view).
		if(timer!=null){
			timer.cancel();
		}
	}
}
