/*
 * Builds ListView rows from a mixed list of NewsEntity items and NativeAdHolder ad entries.
 * getView first uses getViewType to pick the native-ad row. For news items it then picks a layout
 * by entity type and by the mode flags that the chosen constructor set. It reuses convertView only
 * when the view's tag is the holder class that layout needs, and otherwise inflates a new row. The
 * three ListView-scanning methods find the visible row for an id and refresh its holder in place.
 * markAdRequested records native-ad positions on whatever object setHost supplied, and for Item
 * hosts it also reads the fragment from setFragment.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.iflytek.voiceads.IFLYNativeAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerView;
import com.uu.uuzixun.R;
import com.uu.uuzixun.activity.SearchActivity;
import com.uu.uuzixun.activity.detail.GHDetailActivity;
import com.uu.uuzixun.activity.detail.VideoDetailActivity;
import com.uu.uuzixun.activity.uc.MyColActivity;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.lib.util.Constants;
import com.uu.uuzixun.lib.util.Device;
import com.uu.uuzixun.lib.util.UiUtils;
import com.uu.uuzixun.model.collect.CollectOprateCallback;
import com.uu.uuzixun.model.collect.UDOprateCallback;
import com.uu.uuzixun.model.news.ImageUrl;
import com.uu.uuzixun.model.news.NewsEntity;
import com.uu.uuzixun.model.search.IndEntity;
import com.uu.uuzixun.view.ProgressWheel;
import com.uu.uuzixun.view.colorUi.widget.ColorFrameLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorImageView;
import com.uu.uuzixun.view.colorUi.widget.ColorLinerLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorRelativeLayout;
import com.uu.uuzixun.view.colorUi.widget.ColorTextView;
import com.uu.uuzixun.view.colorUi.widget.ColorView;
import com.uu.uuzixun.view.vp.Item;
import com.uu.uuzixun.view.vp.MyFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	
	/**
	 * View type that getViewType returns for NativeAdHolder entries; every other entry gets 0, and
	 * getView branches on this value.
	 */
	private static final int AD_TYPE = 1;
	Context context;
	/**
	 * Raw list, because it holds both NewsEntity and NativeAdHolder objects; getView casts each
	 * entry according to getViewType.
	 */
	private List entities;
	/**
	 * Set only by the (Context, boolean) constructor; it hides the source text in video rows and
	 * default news rows.
	 */
	private boolean hideSource = false;
	/**
	 * Set only by the (boolean, Context) constructor; it hides the picture tag icon in default
	 * news rows.
	 */
	private boolean hideTagIcons = false;
	// 是否是视频列表
	private boolean isVideoListMode = false;
	// 是否是视频播放模式
	private boolean isSimpleVideoMode = false;
	// 是否是列表收藏模式
	private boolean isCollectMode = false;
	/**
	 * Used to load the video cover pictures in the two video row layouts.
	 */
	private ImageLoader imageLoader;
	/**
	 * Built with code 0 by the first constructor and by the mode-88 constructor; the other
	 * constructors leave it null.
	 */
	CollectOprateCallback collectCallback;
	/**
	 * Built with code 1 in the same two constructors as collectCallback.
	 */
	CollectOprateCallback cancelCollectCallback;
	/**
	 * Built only by the first constructor, with code 0; other constructors leave it null.
	 */
	UDOprateCallback upCallback;
    /**
     * Built only by the first constructor, with code 1.
     */
    UDOprateCallback downCallback;
	/**
	 * Width/height threshold below which a static picture in a 6/8 row is shown cropped. Only the
	 * first constructor sets it to 1/3. With the default 0, no ratio from non-negative sizes falls
	 * below it, so the crop branch is never taken.
	 */
	private float minAspectRatio = 0;
	/**
	 * Screen width minus 16dp; only the first constructor computes it, and that computation needs
	 * the context to be an Activity.
	 */
	int screenContentWidth;
	// 下面是68图，中心聚焦位置，展现原图用，不然图并不是居中显示
	PointF centerFocus = new PointF(0.5f, 0.5f);
	/**
	 * Focus used for cropped tall pictures, so that the top edge of the image stays visible.
	 */
	private PointF topFocus = new PointF(0.5f, 0f);
	/**
	 * Cached theme preference. It starts empty, so the first 6/8 row reads the preference; after
	 * that, placeholders are updated only when the stored value differs from this cache.
	 */
	private String currentTheme = "";
	/**
	 * Every adInterval-th position except 0 is an ad slot. With 15, the slots are positions 15,
	 * 30, 45 and so on. A value of 0 makes the modulo checks throw ArithmeticException.
	 */
	private int adInterval = 15;
	/**
	 * With 1, the GDT banner loads in 6/7/8 rows and in collect-mode video rows at ad slots. With
	 * 2, getView registers ad slots through markAdRequested. Any other value does neither.
	 */
	private int adMode = 0;
	/**
	 * Ad object that markAdRequested attaches to each queued NativeAdHolder for hosts other than
	 * Item.
	 */
	private IFLYNativeAd nativeAd;

	/**
	 * 0 shows the thin divider in native-ad rows; any other value shows the big divider instead.
	 */
	private int dividerMode = 0;
	/**
	 * Checked with instanceof in markAdRequested; an object of any other type means no ad
	 * positions are recorded.
	 */
	private Object host;
	/**
	 * Read only for Item hosts in markAdRequested, which takes the item's ad list and the native
	 * ad from it.
	 */
	private MyFragment fragment;

	public void setDividerMode(int dividerMode) {
		this.dividerMode = dividerMode;
	}

	public void setAdMode(int adMode) {
		this.adMode = adMode;
	}

	public void setNativeAd(IFLYNativeAd nativeAd) {
		this.nativeAd = nativeAd;
	}

	public void setAdInterval(int adInterval) {
		this.adInterval = adInterval;
	}

	/**
	 * Full constructor. The context must be an Activity, because it is cast both here and later
	 * for every BannerView. This is the only constructor that sets up the up/down callbacks, the
	 * screen width and the 1/3 crop threshold.
	 */
	public NewsAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
		collectCallback = new CollectOprateCallback(this.context, 0);
		cancelCollectCallback = new CollectOprateCallback(this.context, 1);
		upCallback = new UDOprateCallback(this.context, 0);
		downCallback = new UDOprateCallback(this.context, 1);
		screenContentWidth = Device.getScreenWidthAndHeight((Activity) context)[0] - UiUtils.dip2px(context, 16);
		minAspectRatio = 1.0f / 3.0f;
	}
	
	/**
	 * Mode 1 selects the inline-player video list, 99 the cover-only video list, and 88 collect
	 * mode with its collect callbacks. Any other mode sets no flag, so type-4 entries fall through
	 * to the default news row.
	 */
	public NewsAdapter(Context context, int mode) {
		this.context = context;
		if (mode == 1) 
			isVideoListMode = true;
		else if (mode == 99) 
			isSimpleVideoMode = true;
		else if (mode == 88) {
			isCollectMode = true;
			this.collectCallback = new CollectOprateCallback(this.context, 0);
			this.cancelCollectCallback = new CollectOprateCallback(this.context, 1);
		}
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Always enables simple video mode, so type-4 entries use the VideoHolder layout with the
	 * source optionally hidden.
	 */
	public NewsAdapter(Context context, boolean hideSource) {
		this.context = context;
		this.hideSource = hideSource;
		imageLoader = ImageLoader.getInstance();
		isSimpleVideoMode = true;
	}
	
	/**
	 * Parameters are swapped relative to the (Context, boolean) constructor because Java cannot
	 * overload two constructors with the same parameter types.
	 */
	public NewsAdapter(boolean hidetag, Context context) {
		this.context = context;
		this.hideTagIcons = hidetag;
		imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Stores the caller's list reference without calling notifyDataSetChanged, so the caller must
	 * trigger a refresh.
	 */
	public void setEntities(List<NewsEntity> entities) {
		this.entities = entities;
	}
	
	/**
	 * Clears the same list object that setEntities received, which also empties it for the caller;
	 * a null list is left alone.
	 */
	public void clearEntities() {
		if (entities != null)
			entities.clear();
	}
	@Override
	public int getCount() {
		// Returns 0 before setEntities has been called, so the ListView never asks for a row while
		// the list is null.
		return entities == null ? 0 : entities.size(); 
	}
	@Override
	public Object getItem(int position) {
		// Returns an empty string rather than null when there is no list; the scanning methods
		// skip it because it fails their NewsEntity check.
		return entities == null ? "" : entities.get(position); 
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Registers the slot before the row is built, so the host queues an exposure once per
		// position; repeat calls for the same position are ignored by the flag check in
		// markAdRequested.
		if (isAdPosition(position) && adMode == 2) {
			markAdRequested(position);
		}

		int viewType = getViewType(position);
		View view = convertView;
		// Ad rows are always inflated fresh and convertView is ignored, so the ad view handed to
		// the holder by setAdView is never a recycled row.
		if (viewType == AD_TYPE) {
			NativeAdHolder adHolder = (NativeAdHolder) entities.get(position);

			view = (View) View.inflate(context, R.layout.xunfei_lsit_item_1,
					null);

			adHolder.setAdView(view);

			RelativeLayout layout = (RelativeLayout) view;
			TextView textView = (TextView) layout.findViewById(R.id.item_title);
			SimpleDraweeView image = (SimpleDraweeView) layout
					.findViewById(R.id.right_image);
			// Different title and subtitle are joined with a full-width colon, so "A" and "B" give
			// "A：B"; equal values show the title once.
			if (!adHolder.getNativeAd().getTitle().equals(adHolder.getNativeAd().getSubTitle())) {
				textView.setText(adHolder.getNativeAd().getTitle() + "：" + adHolder.getNativeAd().getSubTitle()); // 广告标题
			} else
				textView.setText(adHolder.getNativeAd().getTitle()); // 广告标题
			image.setImageURI(Uri.parse(adHolder.getNativeAd().getImage()));
			View big_divider = layout.findViewById(R.id.big_divider);
			View item_divider = layout.findViewById(R.id.item_divider);
			TextView rightLocalTag = (TextView) layout
					.findViewById(R.id.list_item_local2);
			// The ad source mark gets the "广告" suffix so that the row is labelled as an ad.
			rightLocalTag.setText(adHolder.getNativeAd().getAdSourceMark() + "广告");
			if (dividerMode == 0) {
				item_divider.setVisibility(View.VISIBLE);
				big_divider.setVisibility(View.GONE);
			} else {
				big_divider.setVisibility(View.VISIBLE);
				item_divider.setVisibility(View.GONE);
			}
		} else {

			NewsEntity entity = (NewsEntity) entities.get(position);
			// Types 6 and 8 share one picture layout. A recycled view is reused only if its tag is
			// an Item68Holder; otherwise a new row replaces convertView.
			if ((entity.getType() == 8 || entity.getType() == 6)) {
				Item68Holder holder = null;
				if (view != null && view.getTag() != null && view.getTag() instanceof Item68Holder) {
					holder = (Item68Holder) view.getTag();
				} else {
					view = View.inflate(context, R.layout.news_68_item, null);
					holder = new Item68Holder();
					holder.adContainer = (FrameLayout) view.findViewById(R.id.fl_banner);
					holder.divider = view.findViewById(R.id.divider);
					holder.downP1 = (TextView) view.findViewById(R.id.down_p1);
					holder.downIcon = (ImageView) view.findViewById(R.id.iv_down);
					holder.upIcon = (ImageView) view.findViewById(R.id.iv_up);
					holder.downLayout = (View) view.findViewById(R.id.ll_down);
					holder.upLayout = (View) view.findViewById(R.id.ll_up);
					holder.share = (View) view.findViewById(R.id.share);
					holder.content = (SimpleDraweeView) view.findViewById(R.id.content);
					holder.gifPlaceholder = (SimpleDraweeView) view.findViewById(R.id.gif_placeholder);
					holder.gifFrame = (FrameLayout) view.findViewById(R.id.fl_gif);
					holder.downCount = (TextView) view.findViewById(R.id.tv_down);
					holder.commentCount = (TextView) view.findViewById(R.id.tv_msg);
					holder.upCount = (TextView) view.findViewById(R.id.tv_up);
					holder.upP1 = (TextView) view.findViewById(R.id.up_p1);
					holder.colLayout = (View) view.findViewById(R.id.col);
					holder.colIcon = (ImageView) view.findViewById(R.id.iv_col);
					holder.hideHintIcon = (ImageView)view.findViewById(R.id.iv_hide_hint);
					holder.title = (TextView)view.findViewById(R.id.tv_title);

					// Fake bold is set once when the holder is created, because the paint stays
					// with the recycled TextViews.
					holder.upCount.getPaint().setFakeBoldText(true);
					holder.downCount.getPaint().setFakeBoldText(true);
					holder.commentCount.getPaint().setFakeBoldText(true);
					holder.progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
					holder.gifIcon = (ImageView) view.findViewById(R.id.iv_gif);

					// Each new picture-row holder gets its own banner that refreshes every 30
					// seconds. Its listener receives this holder, so the banner belongs to the row
					// view for as long as that view is recycled.
					BannerView bv = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
					bv.setRefresh(30);
					bv.setADListener(new NewsBannerAdListener(NewsAdapter.this, holder));
					holder.adContainer.addView(bv);
					holder.bannerAd = bv;

					view.setTag(holder);
				}
				// Example: with interval 15 and adMode 1, position 30 loads the banner. Every
				// other position hides a container that is still visible, because a recycled row
				// may carry a banner from an earlier ad slot.
				if ((position % adInterval == 0) && (position != 0) && adMode == 1) {
					holder.bannerAd.loadAD();
				} else {
					if (holder.adContainer.getVisibility() == View.VISIBLE) {
						holder.adContainer.setVisibility(View.GONE);
						holder.divider.setVisibility(View.GONE);
					}
				}
				// The first pass reads the theme preference and sets the loading placeholder
				// colour. Later passes reread it and only touch the placeholders when the theme
				// has changed, which avoids resetting the hierarchy on every bind.
				if ((currentTheme == null || "".equals(currentTheme))) {
					currentTheme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme));
					if (currentTheme.contains("day")) {
						holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
						holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
					} else {
						holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
						holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
					}
				} else {
					String newTheme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme));
					if (!currentTheme.equals(newTheme)) {
						currentTheme = newTheme;
						if (currentTheme.contains("day")) {
							holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
							holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
						} else {
							holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
							holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
						}
					}
				}	
				// State 0 highlights up, 1 highlights down and -1 highlights neither; any other
				// value leaves the icons and colours the recycled row already had.
				switch (entity.getUDState()) {
				case 0:
					holder.upIcon.setImageResource(R.drawable.up_yes);
					holder.downIcon.setImageResource(R.drawable.down);
					holder.upCount.setTextColor(Color.parseColor("#de0508"));
					holder.downCount.setTextColor(Color.parseColor("#888888"));
					break;
				case -1:
					holder.upIcon.setImageResource(R.drawable.up);
					holder.downIcon.setImageResource(R.drawable.down);
					holder.upCount.setTextColor(Color.parseColor("#888888"));
					holder.downCount.setTextColor(Color.parseColor("#888888"));
					break;
				case 1:
					holder.upIcon.setImageResource(R.drawable.up);
					holder.downIcon.setImageResource(R.drawable.down_yes);
					holder.upCount.setTextColor(Color.parseColor("#888888"));
					holder.downCount.setTextColor(Color.parseColor("#de0508"));
					break;
				}
				// Counts above 9999 are shown in units of 万 using integer division, so 25800
				// becomes "2万"; 9999 is shown as is.
				if (entity.getUp() > 9999) {
					String upCount = entity.getUp() / 10000 + "万";
					holder.upCount.setText(upCount);
				} else {
					holder.upCount.setText(String.valueOf(entity.getUp()));
				}
				if (entity.getDown() > 9999) {
					String downCount = entity.getDown() / 10000 + "万";
					holder.downCount.setText(downCount);
				} else {
					holder.downCount.setText(String.valueOf(entity.getDown()));
				}
				holder.commentCount.setText(String.valueOf(entity.getCommentCount()));
				if (entity.isHasCol()) {
					holder.colIcon.setImageResource(R.drawable.v_col_yes);
				} else {
					holder.colIcon.setImageResource(R.drawable.v_col);
				}
				// New listeners are attached on every bind so that each one captures this row's
				// current entity and holder rather than a recycled one.
				holder.colLayout.setOnClickListener(new NewsCollectClickListener(NewsAdapter.this, entity, holder));
				holder.share.setOnClickListener(new ShareWithTypeClickListener(NewsAdapter.this, entity));
				holder.upLayout.setOnClickListener(new NewsUpClickListener(NewsAdapter.this,entity,holder));
				holder.downLayout.setOnClickListener(new NewsDownClickListener(NewsAdapter.this,entity,holder));

				// Float division. A height of 0 gives Infinity, or NaN for 0/0, and neither is
				// below minAspectRatio, so such entries skip the crop branch.
				float aspectRatio = (float) entity.getWidth() / (float) entity.getHeight();

				String imageUrl = entity.getBigPic();

				// 过高的静态图显示裁剪图，并聚焦顶部
				if (aspectRatio < minAspectRatio && !imageUrl.endsWith("gif")) {
					// The ratio is clamped to the threshold and the cut picture URL is shown. For
					// example, 600x2400 gives 0.25, which is below 1/3, so the view is drawn at
					// 1/3 from the top with the hint icon visible.
					aspectRatio = minAspectRatio;
					holder.content.getHierarchy().setActualImageFocusPoint(topFocus);
					holder.content.setAspectRatio(aspectRatio);
					holder.content.setImageURI(Uri.parse(entity.getCutPic()));
					if (holder.hideHintIcon.getVisibility() != View.VISIBLE)
						holder.hideHintIcon.setVisibility(View.VISIBLE);
					holder.content.setClickable(true);
				} else if (!imageUrl.endsWith("gif") || entity.isGifClick()){
					holder.content.getHierarchy().setActualImageFocusPoint(centerFocus);
					if (holder.hideHintIcon.getVisibility() != View.GONE)
						holder.hideHintIcon.setVisibility(View.GONE);
					holder.content.setAspectRatio(aspectRatio);

					AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
							.setUri(Uri.parse(imageUrl))
							.setAutoPlayAnimations(true)
							.build();
					holder.content.setController(controller);
				}

				// An unclicked gif shows its static pic at the same aspect ratio with a gif icon,
				// and the content view is hidden. The holder is passed to GifClickListener, which
				// reacts when the frame is clicked.
				if (entity.getBigPic().endsWith(".gif") && !entity.isGifClick()) {
					holder.gifFrame.setVisibility(View.VISIBLE);
					holder.gifIcon.setVisibility(View.VISIBLE);
					holder.progressWheel.setVisibility(View.GONE);
					holder.gifPlaceholder.setAspectRatio((float) entity.getWidth() / (float) entity.getHeight());
					holder.gifPlaceholder.setImageURI(Uri.parse(entity.getPic()));
					holder.gifFrame.setOnClickListener(new GifClickListener(NewsAdapter.this, entity, holder));
					holder.content.setVisibility(View.GONE);
				} else {
					holder.content.setVisibility(View.VISIBLE);
					holder.gifFrame.setVisibility(View.GONE);
				}

				// Type 6 makes the picture clickable and takes its title from the summary. Type 8
				// takes the title and sets clickable to false, which overrides the true set by the
				// crop branch above.
				if (entity.getType() == 6) {
					holder.content.setOnClickListener(new BigPicClickListener(NewsAdapter.this,entity));
					if(entity.getSummary() != null && !"".equals(entity.getSummary())) {
						if (holder.title.getVisibility() != View.VISIBLE)
							holder.title.setVisibility(View.VISIBLE);
						holder.title.setText(entity.getSummary());
					}
					else {
						if (holder.title.getVisibility() != View.GONE)
							holder.title.setVisibility(View.GONE);
					}
				} else {
					holder.content.setOnClickListener(null);
					holder.content.setClickable(false);
					if (entity.getTitle() != null && !"".equals(entity.getTitle())) {
						if (holder.title.getVisibility() != View.VISIBLE)
							holder.title.setVisibility(View.VISIBLE);
						holder.title.setText(entity.getTitle());
					}
					else {
						if (holder.title.getVisibility() != View.GONE)
							holder.title.setVisibility(View.GONE);
					}
				}
			} else if (entity.getType() == 7) {
				// Type 7 is a text-only row. It uses the same banner, up/down, count and collect
				// logic as the 6/8 rows, but with its own listener classes.
				JokeHolder holder = null;
				if (view != null && view.getTag() != null && view.getTag() instanceof JokeHolder) {
					holder = (JokeHolder) view.getTag();
				} else {
					view = View.inflate(context, R.layout.news_joke_item, null);
					holder = new JokeHolder();
					holder.adContainer = (FrameLayout) view.findViewById(R.id.fl_banner);
					holder.divider = view.findViewById(R.id.divider);
					holder.downP1 = (TextView) view.findViewById(R.id.down_p1);
					holder.downIcon = (ImageView) view.findViewById(R.id.iv_down);
					holder.upIcon = (ImageView) view.findViewById(R.id.iv_up);
					holder.downLayout = (View) view.findViewById(R.id.ll_down);
					holder.upLayout = (View) view.findViewById(R.id.ll_up);
					holder.share = (View) view.findViewById(R.id.share);
					holder.content = (TextView)view.findViewById(R.id.content);
					holder.downCount = (TextView) view.findViewById(R.id.tv_down);
					holder.commentCount = (TextView) view.findViewById(R.id.tv_msg);
					holder.upCount = (TextView) view.findViewById(R.id.tv_up);
					holder.upP1 = (TextView) view.findViewById(R.id.up_p1);
					holder.colLayout = (View) view.findViewById(R.id.col);
					holder.colIcon = (ImageView) view.findViewById(R.id.iv_col);
					holder.downCount.getPaint().setFakeBoldText(true);
					holder.upCount.getPaint().setFakeBoldText(true);
					holder.commentCount.getPaint().setFakeBoldText(true);
					BannerView bv = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID", "YOUR_GDT_BANNER_POS_ID");
					bv.setRefresh(30);
					bv.setADListener(new BannerAdListener(NewsAdapter.this, holder));
					holder.adContainer.addView(bv);
					holder.bannerAd = bv;
					view.setTag(holder);
				}
				// The summary, not the title, is the body text of this row.
				holder.content.setText(entity.getSummary());
				if ((position % adInterval == 0) && (position != 0) && adMode == 1) {
					holder.bannerAd.loadAD();
				} else {
					if (holder.adContainer.getVisibility() == View.VISIBLE) {
						holder.divider.setVisibility(View.GONE);
						holder.adContainer.setVisibility(View.GONE);
					}
				}
				switch (entity.getUDState()) {
				case 0:
					holder.upIcon.setImageResource(R.drawable.up_yes);
					holder.downIcon.setImageResource(R.drawable.down);
					holder.upCount.setTextColor(Color.parseColor("#de0508"));
					holder.downCount.setTextColor(Color.parseColor("#888888"));
					break;
				case -1:
					holder.upIcon.setImageResource(R.drawable.up);
					holder.downIcon.setImageResource(R.drawable.down);
					holder.upCount.setTextColor(Color.parseColor("#888888"));
					holder.downCount.setTextColor(Color.parseColor("#888888"));
					break;
				case 1:
					holder.upIcon.setImageResource(R.drawable.up);
					holder.downIcon.setImageResource(R.drawable.down_yes);
					holder.upCount.setTextColor(Color.parseColor("#888888"));
					holder.downCount.setTextColor(Color.parseColor("#de0508"));
					break;
				}

				if (entity.getUp() > 9999) {
					String upCount = entity.getUp() / 10000 + "万";
					holder.upCount.setText(upCount);
				} else {
					holder.upCount.setText(String.valueOf(entity.getUp()));
				}
				if (entity.getDown() > 9999) {
					String downCount = entity.getDown() / 10000 + "万";
					holder.downCount.setText(downCount);
				} else {
					holder.downCount.setText(String.valueOf(entity.getDown()));
				}
				holder.commentCount.setText(String.valueOf(entity.getCommentCount()));
				if (entity.isHasCol()) {
					holder.colIcon.setImageResource(R.drawable.v_col_yes);
				} else {
					holder.colIcon.setImageResource(R.drawable.v_col);
				}

				holder.colLayout.setOnClickListener(new ImageCollectClickListener(NewsAdapter.this,entity,holder));
				holder.share.setOnClickListener(new NewsShareListener(NewsAdapter.this,entity));
				holder.upLayout.setOnClickListener(new NewsUpListener(NewsAdapter.this,entity,holder));
				holder.downLayout.setOnClickListener(new NewsDownListener(NewsAdapter.this,entity,holder));

			} else if (entity.getType() == 4 && isCollectMode) {
				VideoAdHolder holder = null;
				if (view != null && view.getTag() != null && view.getTag() instanceof VideoAdHolder) {
					holder = (VideoAdHolder) view.getTag();
					holder.videoPlayer.p(); 
				} else {
					
					
					view = View.inflate(context, R.layout.news_v_video_item, null);
					holder = new VideoAdHolder();
					holder.divider = view.findViewById(R.id.divider);
					holder.videoPlayer = (JCVideoPlayerStandard)view.findViewById(R.id.vp);
					holder.itemSource = (ColorTextView)view.findViewById(R.id.item_source);
					holder.commentCount = (ColorTextView)view.findViewById(R.id.tv_msg);
					holder.videoPlayer = (JCVideoPlayerStandard)view.findViewById(R.id.vp);
					holder.sourceIcon = (SimpleDraweeView)view.findViewById(R.id.source_icon);
					holder.share = (View)view.findViewById(R.id.share);
					holder.col = (View)view.findViewById(R.id.col);
					holder.colIcon = (ImageView) view.findViewById(R.id.iv_col);
					holder.commentCount.getPaint().setFakeBoldText(true);
					holder.adContainer = (FrameLayout)view.findViewById(R.id.fl_banner);
					// Both listeners are attached once per new holder, because the player view and
					// the listeners stay with the recycled row.
					holder.videoPlayer.setFullScreenListener(new StatusBarListener(NewsAdapter.this));
					holder.videoPlayer.setOnBottmTouchListener(new VideoPlayerScrollListener(NewsAdapter.this));
					BannerView bv = new BannerView((Activity) context, ADSize.BANNER, "YOUR_GDT_APP_ID",
							"YOUR_GDT_BANNER_POS_ID");
					bv.setRefresh(30);
					bv.setADListener(new NewsAdBannerAdListener(NewsAdapter.this,holder));
					holder.adContainer.addView(bv);
					holder.bannerAd = bv;
					view.setTag(holder);
				}
				if ((position % adInterval == 0) && (position != 0) && adMode == 1) {
					holder.bannerAd.loadAD();
				} else {
					if (holder.adContainer.getVisibility() == View.VISIBLE) {
						holder.adContainer.setVisibility(View.GONE);
						holder.divider.setVisibility(View.GONE);
					}
				}
				// The source icon is only set when a URL is present; otherwise the recycled row
				// keeps its previous icon.
				if (entity.getFromPic() != null && !"".equals(entity.getFromPic())) {
					holder.sourceIcon.setImageURI(entity.getFromPic());
				}
				holder.commentCount.setText(String.valueOf(entity.getCommentCount()));
				// The source text is written only when it differs from what the row already shows.
				if (entity.getFrom() != null && !entity.getFrom().equals(holder.itemSource.getText()))
					holder.itemSource.setText(entity.getFrom());
				holder.videoPlayer.a(entity.getVideoUrl(), 0, entity.getTitle());
				holder.videoPlayer.setTime(entity.getDuration());
				holder.videoPlayer.setInteruptDown(true);
				imageLoader.displayImage(entity.getPic(), holder.videoPlayer.ah,Constants.getListVideoOptiong());
				if (entity.isHasCol()) {
					holder.colIcon.setImageResource(R.drawable.v_col_yes);
				} else {
					holder.colIcon.setImageResource(R.drawable.v_col);
				}
				holder.col.setOnClickListener(new CollectClickListener(NewsAdapter.this,entity,holder));
				holder.share.setOnClickListener(new ShareClickListener(NewsAdapter.this,entity));
			} else if (entity.getType() == 4 && (isVideoListMode || isSimpleVideoMode)) {
                VideoHolder holder = null;
				if (view != null && view.getTag() != null && view.getTag() instanceof VideoHolder) {
					holder = (VideoHolder) view.getTag();
					 holder.videoPlayer.p(); 
				} else {
					
					
					view = View.inflate(context, R.layout.news_video_item, null);
					holder = new VideoHolder();
					holder.title = (ColorTextView)view.findViewById(R.id.item_title);
					holder.bigPic = (SimpleDraweeView)view.findViewById(R.id.big_pic);
					holder.bigLayout = (RelativeLayout) view.findViewById(R.id.rl_big);
					holder.timeCount = (TextView)view.findViewById(R.id.time_count);
					holder.source = (ColorTextView)view.findViewById(R.id.item_source);
					holder.commentCount = (ColorTextView)view.findViewById(R.id.tv_msg);
					holder.videoPlayer = (JCVideoPlayerStandard)view.findViewById(R.id.vp);
					holder.sourceIcon = (SimpleDraweeView)view.findViewById(R.id.source_icon);
					holder.share = (View)view.findViewById(R.id.share);
					holder.bigDivider = (View) view.findViewById(R.id.big_divider);
					holder.smallDivider = (View) view.findViewById(R.id.small_divider);
					holder.commentCount.getPaint().setFakeBoldText(true);
					// Only the inline-player list registers the full-screen listener; the
					// cover-only list does not.
					if (isVideoListMode)
						holder.videoPlayer.setFullScreenListener(new VideoListStatusBarListener(NewsAdapter.this));
					holder.videoPlayer.setOnBottmTouchListener(new ViewPagerMoveListener(NewsAdapter.this));
					view.setTag(holder);
				}
				
				// hideSource hides both the source text and the source icon; the icon URL may
				// still be set further down, but it stays invisible.
				if (hideSource) {
					if (holder.source.getVisibility() != View.GONE)
						holder.source.setVisibility(View.GONE);
					holder.sourceIcon.setVisibility(View.GONE);
				} else {
					if (entity.getFrom() != null && !entity.getFrom().equals(holder.source.getText()))
						holder.source.setText(entity.getFrom());
				}
				if (isVideoListMode) {
					if (holder.bigPic.getVisibility() != View.GONE)
						holder.bigPic.setVisibility(View.GONE);
					if (holder.videoPlayer.getVisibility() != View.VISIBLE)
						holder.videoPlayer.setVisibility(View.VISIBLE);
					// The player is rebound only when the entity's video URL differs from the one
					// it already holds, so a row that scrolls back keeps its player as it was.
					if (entity.getVideoUrl() != null && !entity.getVideoUrl().equals(holder.videoPlayer.getUrl())) {
						holder.videoPlayer.a(entity.getVideoUrl(), 0, "");
						holder.videoPlayer.setTime(entity.getDuration());
						imageLoader.displayImage(entity.getPic(), holder.videoPlayer.ah,Constants.getListVideoOptiong());
					}
					holder.videoPlayer.setInteruptDown(true);
					if (holder.bigDivider.getVisibility() != View.VISIBLE)
						holder.bigDivider.setVisibility(View.VISIBLE);
					if (holder.smallDivider.getVisibility() != View.GONE)
						holder.smallDivider.setVisibility(View.GONE);
				} else {
					// When the source is shown, the cover layout appears with the small divider
					// and the player is hidden. When hideSource is set, the cover appears with the
					// big divider instead.
					if (!hideSource) {
						if (holder.bigDivider.getVisibility() != View.GONE
								|| holder.videoPlayer.getVisibility() != View.GONE) {
							holder.bigDivider.setVisibility(View.GONE);
							holder.videoPlayer.setVisibility(View.GONE);
						}
						
						if (holder.smallDivider.getVisibility() != View.VISIBLE
								|| holder.bigLayout.getVisibility() != View.VISIBLE) {
							holder.smallDivider.setVisibility(View.VISIBLE);
							holder.bigLayout.setVisibility(View.VISIBLE);
						}
						
					} else {
						if (holder.bigDivider.getVisibility() != View.VISIBLE) {
							holder.bigDivider.setVisibility(View.VISIBLE);
							holder.videoPlayer.setVisibility(View.GONE);
							holder.bigLayout.setVisibility(View.VISIBLE);
						}
						
						if (holder.smallDivider.getVisibility() != View.GONE) {
							holder.smallDivider.setVisibility(View.GONE);
						}
					}
					// Cover and duration are reloaded only when the title differs from the one on
					// screen. The title is written last, at the end of this branch, so the check
					// compares against the previously bound entity and skips reloading when the
					// same item is rebound.
					if (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText()))  {
						holder.bigPic.setImageURI(Uri.parse(entity.getPic()));
						holder.timeCount.setText(entity.getDuration());
					}
				}
				holder.share.setOnClickListener(new VideoListShareClickListener(NewsAdapter.this,entity)); 
				if (entity.getFromPic() != null && !"".equals(entity.getFromPic())) {
					holder.sourceIcon.setImageURI(entity.getFromPic());
				}
				holder.commentCount.setText(String.valueOf(entity.getCommentCount()));
				holder.title.setText(entity.getTitle());	
			
				
			} else {

				// Default news row, used for every other type, including type 4 outside the video
				// and collect modes.
				NewsListHolder holder = null;
				if (view != null && view.getTag() != null && view.getTag() instanceof NewsListHolder) {
					holder = (NewsListHolder) view.getTag();
				} else {
					view = View.inflate(context, R.layout.news_list_item, null);
					holder = new NewsListHolder();
					holder.layout = (ColorRelativeLayout) view.findViewById(R.id.item_layout);
					holder.title = (ColorTextView)view.findViewById(R.id.item_title);
					holder.source = (ColorTextView)view.findViewById(R.id.item_source);
					holder.localTag = (ColorImageView)view.findViewById(R.id.list_item_local);
					holder.commentCount = (ColorTextView)view.findViewById(R.id.comment_count);
					holder.publishTime = (ColorTextView)view.findViewById(R.id.publish_time);
					holder.rightImage = (SimpleDraweeView) view.findViewById(R.id.right_image);
					holder.imageLayout = (ColorLinerLayout) view.findViewById(R.id.item_image_layout);
					holder.image0 = (SimpleDraweeView) view.findViewById(R.id.item_image_0);
					holder.image1 = (SimpleDraweeView) view.findViewById(R.id.item_image_1);
					holder.image2 = (SimpleDraweeView) view.findViewById(R.id.item_image_2);
					holder.largeImage = (SimpleDraweeView) view.findViewById(R.id.large_image);
					holder.rightPadding = (ColorView) view.findViewById(R.id.right_padding_view);
					holder.localTag2 = (ColorImageView)view.findViewById(R.id.list_item_local2);
					holder.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
					holder.rightImageFrame = (ColorFrameLayout) view.findViewById(R.id.fl_right_image);
					holder.largeLayout = (ColorRelativeLayout) view.findViewById(R.id.ll_large);
					holder.videoTime = (TextView) view.findViewById(R.id.tv_video_time);
					holder.picsCount = (TextView) view.findViewById(R.id.pics_count);
					holder.hotIcon = (ImageView)view.findViewById(R.id.iv_hot);
					view.setTag(holder);
				}
				if (hideSource) {
					if (holder.source.getVisibility() != View.GONE)
						holder.source.setVisibility(View.GONE);
				} else {
					if (entity.getFrom() != null && !entity.getFrom().equals(holder.source.getText()))
						holder.source.setText(entity.getFrom());
				}
				// A missing sort time clears the field, so a recycled row does not keep an older
				// time.
				if (entity.getSortTime() != null) {
					holder.publishTime.setText(UiUtils.getTimedesc(entity.getSortTime()));
				} else {
					holder.publishTime.setText("");
				}
				List<ImageUrl> imagelist = entity.getImglist();

				// The count is hidden when it is zero or the tag is "视频"; otherwise 12 shows as
				// "12评论".
				if (entity.getCommentCount() == 0 || "视频".equals(entity.getTag())) {
					holder.commentCount.setVisibility(View.GONE);
				} else {
					holder.commentCount.setVisibility(View.VISIBLE);
					String commentCount = entity.getCommentCount() + "评论";
					holder.commentCount.setText(commentCount);

				}
				if (entity.isHot()) {
					holder.hotIcon.setVisibility(View.VISIBLE);
				} else {
					holder.hotIcon.setVisibility(View.GONE);
				}
				//显示右侧留白
				holder.rightPadding.setVisibility(View.VISIBLE);
				
				// Type 0 is a text-only row, so both picture areas are hidden before the picture
				// checks below.
				if (entity.getType() == 0){
					holder.rightImageFrame.setVisibility(View.GONE);
					holder.largeLayout.setVisibility(View.GONE);
				}
				//显示右图
				
				if (!"".equals(entity.getPic())) {
					
					// The right image is hidden for type 0, and whenever an image list exists
					// together with a big picture or at least one list image. It is shown only
					// when pic is set and neither of those applies.
					if(entity.getType() == 0) {
						if (holder.rightImageFrame.getVisibility() != View.GONE)
							holder.rightImageFrame.setVisibility(View.GONE);
						
					} 
					else if( (entity.getImglist()!= null && !"".equals(entity.getBigPic())) || 
							(entity.getImglist()!= null && entity.getImglist().size() >= 1) ) {
						if (holder.rightImageFrame.getVisibility() != View.GONE)
							holder.rightImageFrame.setVisibility(View.GONE);
						
					}
					else 
					{
						if (holder.rightImageFrame.getVisibility() != View.VISIBLE)
							holder.rightImageFrame.setVisibility(View.VISIBLE);
						// The right picture reloads only when the title changed, using the same
						// title comparison as the other picture loads.
						if ( (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) )
							holder.rightImage.setImageURI(Uri.parse(entity.getPic()));
					}
					
				} else {
					if (holder.rightImageFrame.getVisibility() != View.GONE)
						holder.rightImageFrame.setVisibility(View.GONE);
				}
				// 如果有大图，显示大图
				if (!"".equals(entity.getBigPic())) {
					if(holder.largeLayout.getVisibility() == View.GONE)
						holder.largeLayout.setVisibility(View.VISIBLE);
					if ( (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) ) {
						holder.largeImage.setImageURI(Uri.parse(entity.getBigPic()));
					}
					// The count label is the image count plus "图", for example "5图".
					String picsCount = entity.getImgCount() + "图";
					holder.picsCount.setText(picsCount);
					
				} else {
					if (holder.largeLayout.getVisibility() == View.VISIBLE)
						holder.largeLayout.setVisibility(View.GONE);
				}
				//如果多张图，显示三张图
				if (imagelist != null && imagelist.size() != 0 && "".equals(entity.getBigPic())) {
					// The three-picture strip needs at least 3 list images and no big picture.
					// With 1 or 2 images, all picture areas are hidden and the row is text only.
					// Only the first three URLs are used.
					if (imagelist.size() < 3) {
						holder.largeLayout.setVisibility(View.GONE);
						holder.rightImageFrame.setVisibility(View.GONE);
						holder.imageLayout.setVisibility(View.GONE);
					} else {
						holder.rightImageFrame.setVisibility(View.GONE);
						holder.largeLayout.setVisibility(View.GONE);
						holder.imageLayout.setVisibility(View.VISIBLE);
						if ((entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) ) {
							holder.image0.setImageURI(imagelist.get(0).getUrl());
							holder.image1.setImageURI(imagelist.get(1).getUrl());
							holder.image2.setImageURI(imagelist.get(2).getUrl());
						}
					}
				} else {
					holder.imageLayout.setVisibility(View.GONE);
				}
				// 显示标签,在两个标签显示位置之间切换
				if (!TextUtils.isEmpty(entity.getTag())) {
					// The "视频" tag shows the video icon and duration. Other tags show the left tag
					// image: the picture icon unless hideTagIcons is set, or the ad icon for "推广".
					if ("视频".equals(entity.getTag())) {
						holder.localTag.setVisibility(View.GONE);
						holder.localTag2.setVisibility(View.GONE);
						holder.videoIcon.setVisibility(View.VISIBLE);
						holder.videoTime.setText(entity.getDuration());
						holder.videoTime.setVisibility(View.VISIBLE);
					} else {
						holder.videoIcon.setVisibility(View.GONE);
						holder.videoTime.setVisibility(View.GONE);
						holder.localTag2.setVisibility(View.GONE);
						holder.localTag.setVisibility(View.VISIBLE);
						if ("图片".equals(entity.getTag())) {
							if (!hideTagIcons)
								holder.localTag.setImageResource(R.drawable.tag_pic);
							else
								holder.localTag.setVisibility(View.GONE);
						} else if ("推广".equals(entity.getTag())) {
							holder.localTag.setImageResource(R.drawable.tag_ad);
						}
					}
				} else {
					if (holder.localTag.getVisibility() == View.VISIBLE) {
						holder.localTag.setVisibility(View.GONE);
					}
					if (holder.localTag2.getVisibility() == View.VISIBLE || holder.videoTime.getVisibility() == View.VISIBLE) {
						holder.videoIcon.setVisibility(View.GONE);
						holder.videoTime.setVisibility(View.GONE);
						holder.localTag2.setVisibility(View.GONE);
					}
				}
				// 已读和未读
				String theme = SharedPrefs.getString(context, "theme",context.getString(R.string.default_theme)).split("_")[1];
				// A row counts as read if the entity is selected or its aid is in the read-news
				// set; read titles get a dimmed colour that depends on the theme.
				if (entity.isSelect() || (Constants.getDbReadNews().size() > 0
						&& Constants.getDbReadNews().contains(entity.getAid()))
						) {
					if (theme.equals("day")) {
						holder.title.setTextColor(Color.parseColor("#555555"));
					} else {
						holder.title.setTextColor(Color.parseColor("#4f4f4f"));
					}
				} else {
					
					// Unread rows are reset only if the title currently has one of the two dimmed
					// colours. This undoes read styling left on a recycled row without touching
					// other colours.
					if (holder.title.getCurrentTextColor() == Color.parseColor("#555555") || holder.title.getCurrentTextColor() == Color.parseColor("#4f4f4f")) {
						if (theme.equals("day")) {
							holder.title.setTextColor(Color.parseColor("#000000"));
						} else {
							holder.title.setTextColor(Color.parseColor("#939393"));
						}
					}
				}
				// 如果有右图，则限定两行，利于显示右图
				if (holder.rightImageFrame.getVisibility() == View.VISIBLE) {
					holder.title.setLines(2);
					
				} else {
					holder.title.setMinLines(1);
					holder.title.setMaxLines(2);
					
				}
				
				if (entity.getInd() != null && entity.getInd().size() > 0) {
					// Each ind range colours title characters from s up to but not including e;
					// for example s=2 and e=4 colours characters 2 and 3. Ranges outside the title
					// length make setSpan throw.
					SpannableStringBuilder builder = new SpannableStringBuilder(entity.getTitle());
					for (IndEntity ind : entity.getInd()) {
						ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
						builder.setSpan(span, ind.getS(), ind.getE(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					}
					holder.title.setText(builder);
				} else {
					holder.title.setText(entity.getTitle());
				}
			}
		}
		return view;
	}
	
	/**
	 * View references for the text-only type-7 row, stored in the view tag so recycled rows skip
	 * findViewById and the update methods can find the row's widgets.
	 */
	static class JokeHolder {
		TextView content;
		TextView upP1;
		TextView downP1;
		TextView upCount;
		TextView downCount;
		TextView commentCount;
		View share;
		ImageView upIcon;
		ImageView downIcon;
		View upLayout;
		View downLayout;
		View colLayout;
		ImageView colIcon;
		FrameLayout adContainer;
		BannerView bannerAd;
		View divider;

		private JokeHolder() {}
	}
	
	/**
	 * Views of the collect-mode video row; updateCollectState only refreshes its collect icon.
	 */
	static class VideoAdHolder {
		JCVideoPlayerStandard videoPlayer;
		ColorTextView itemSource;
		ColorTextView commentCount;
		SimpleDraweeView sourceIcon;
		View share;
		View col;
		ImageView colIcon;
		FrameLayout adContainer;
		BannerView bannerAd;
		View divider;

		private VideoAdHolder() {}
	}
	
	/**
	 * Views of the 6/8 picture row, including the gif overlay views and the banner that loads at
	 * ad slots.
	 */
	static class Item68Holder {
		TextView upP1;
		TextView downP1;
		TextView upCount;
		TextView downCount;
		TextView commentCount;
		View share;
		ImageView upIcon;
		ImageView downIcon;
		View upLayout;
		View downLayout;
		View colLayout;
		ImageView colIcon;
		SimpleDraweeView content;
		ImageView hideHintIcon;
		FrameLayout gifFrame;
		SimpleDraweeView gifPlaceholder;
		ImageView gifIcon;
		ProgressWheel progressWheel;
		FrameLayout adContainer;
		BannerView bannerAd;
		View divider;
		TextView title;

		private Item68Holder() {}
	}
	
	/**
	 * Views of the video-mode row. getPlayerPosition and updateReadState also find the row through
	 * this tag type.
	 */
	private static class VideoHolder {
		ColorTextView title;
		SimpleDraweeView bigPic;
		RelativeLayout bigLayout;
		TextView timeCount;
		ColorTextView source;
		ColorTextView commentCount;
		SimpleDraweeView sourceIcon;
		View share;
		JCVideoPlayerStandard videoPlayer;
		View bigDivider;
		View smallDivider;
	}
	
	/**
	 * Views of the default news row: title, tags, and the right, large and three-image picture
	 * areas.
	 */
	private static class NewsListHolder {
		ColorRelativeLayout layout;
		ColorTextView title;
		ColorTextView source;
		ColorImageView localTag;
		ColorTextView commentCount;
		ColorTextView publishTime;
		SimpleDraweeView rightImage;
		ColorLinerLayout imageLayout;
		SimpleDraweeView image0;
		SimpleDraweeView image1;
		SimpleDraweeView image2;
		ColorRelativeLayout largeLayout;
		SimpleDraweeView largeImage;
		ColorView rightPadding;
		ColorImageView localTag2;
		ImageView videoIcon;
		TextView videoTime;
		TextView picsCount;
		ImageView hotIcon;
		ColorFrameLayout rightImageFrame;
	}
	//刷新可见条目的收藏和顶踩状态
	public void updateCollectState (ListView listView, long aid) {
		// Scans only the visible positions and goes through getItemAtPosition, so header rows and
		// ads are skipped. Child views are indexed relative to the first visible position. The id
		// is matched with getId, and the scan stops at the first match.
		if (listView != null) {
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			for (int i = firstPosition; i <= lastPosition; ++i) {
				
				if (!(listView.getItemAtPosition(i) instanceof NewsEntity)) {
					continue;
				}
				NewsEntity entity = (NewsEntity) listView.getItemAtPosition(i);
				if (entity == null || aid != entity.getId()) 
					continue;
				View view = listView.getChildAt(i - firstPosition);
				if (view.getTag() instanceof VideoAdHolder) {
					VideoAdHolder holder = (VideoAdHolder) view.getTag();
					if (entity.isHasCol()) {
						holder.colIcon.setImageResource(R.drawable.v_col_yes);
					} else {
						holder.colIcon.setImageResource(R.drawable.v_col);
					}
					return;
				} else if (view.getTag() instanceof JokeHolder) {
					JokeHolder holder = (JokeHolder) view.getTag();
					if (entity.isHasCol()) {
						holder.colIcon.setImageResource(R.drawable.v_col_yes);
					} else {
						holder.colIcon.setImageResource(R.drawable.v_col);
					}
					switch (entity.getUDState()) {
					case 0:
						holder.upIcon.setImageResource(R.drawable.up_yes);
						holder.downIcon.setImageResource(R.drawable.down);
						holder.upCount.setTextColor(Color.parseColor("#de0508"));
						holder.downCount.setTextColor(Color.parseColor("#888888"));
						break;
					case -1:
						holder.upIcon.setImageResource(R.drawable.up);
						holder.downIcon.setImageResource(R.drawable.down);
						holder.upCount.setTextColor(Color.parseColor("#888888"));
						holder.downCount.setTextColor(Color.parseColor("#888888"));
						break;
					case 1:
						holder.upIcon.setImageResource(R.drawable.up);
						holder.downIcon.setImageResource(R.drawable.down_yes);
						holder.upCount.setTextColor(Color.parseColor("#888888"));
						holder.downCount.setTextColor(Color.parseColor("#de0508"));
						break;
					}
					// Only counts below 9999 are rewritten here, so rows showing a 万 value keep
					// that text until getView binds them again.
					if (entity.getUp() < 9999) {
						holder.upCount.setText(String.valueOf(entity.getUp()));
					}
					if (entity.getDown() < 9999) {
						holder.downCount.setText(String.valueOf(entity.getDown()));
					}
					return;
					
				} else if (view.getTag() instanceof Item68Holder) {
					Item68Holder holder = (Item68Holder) view.getTag();
					if (entity.isHasCol()) {
						holder.colIcon.setImageResource(R.drawable.v_col_yes);
					} else {
						holder.colIcon.setImageResource(R.drawable.v_col);
					}
					switch (entity.getUDState()) {
					case 0:
						holder.upIcon.setImageResource(R.drawable.up_yes);
						holder.downIcon.setImageResource(R.drawable.down);
						holder.upCount.setTextColor(Color.parseColor("#de0508"));
						holder.downCount.setTextColor(Color.parseColor("#888888"));
						break;
					case -1:
						holder.upIcon.setImageResource(R.drawable.up);
						holder.downIcon.setImageResource(R.drawable.down);
						holder.upCount.setTextColor(Color.parseColor("#888888"));
						holder.downCount.setTextColor(Color.parseColor("#888888"));
						break;
					case 1:
						holder.upIcon.setImageResource(R.drawable.up);
						holder.downIcon.setImageResource(R.drawable.down_yes);
						holder.upCount.setTextColor(Color.parseColor("#888888"));
						holder.downCount.setTextColor(Color.parseColor("#de0508"));
						break;
					}
					if (entity.getUp() < 9999) {
						holder.upCount.setText(String.valueOf(entity.getUp()));
					}
					if (entity.getDown() < 9999) {
						holder.downCount.setText(String.valueOf(entity.getDown()));
					}
					return;
				}
				// A matching row whose tag is none of these holder types still ends the scan
				// without any update.
				return;
			}
		}
	}
	
	/**
	 * Applies the dimmed read colour to the visible row with this id, but only to default news
	 * rows and video-mode rows. The scan stops at the first row whose id matches.
	 */
	public void updateReadState(ListView listView, long aid) {
		if (listView != null) {
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			for (int i = firstPosition; i <= lastPosition; ++i) {
				
				if (!(listView.getItemAtPosition(i) instanceof NewsEntity)) {
					continue;
				}
				NewsEntity entity = (NewsEntity) listView.getItemAtPosition(i);
				if (entity == null || aid != entity.getId()) 
					continue;
				View view = listView.getChildAt(i - firstPosition);
				if (view.getTag() instanceof NewsListHolder) {
					NewsListHolder holder = (NewsListHolder) view.getTag();
					String theme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme)).split("_")[1];
					if (theme.equals("day")) {
						holder.title.setTextColor(Color.parseColor("#555555"));
					} else {
						holder.title.setTextColor(Color.parseColor("#4f4f4f"));
					}
				} else if (view.getTag() instanceof VideoHolder) {
					VideoHolder holder = (VideoHolder) view.getTag();
					String theme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme)).split("_")[1];
					if (theme.equals("day")) {
						holder.title.setTextColor(Color.parseColor("#555555"));
					} else {
						holder.title.setTextColor(Color.parseColor("#4f4f4f"));
					}
				}
				return;
			}
		}
	}
	
	/**
	 * 返回指定条目播放器的状态，未找到时返回-1
	 */
	public int getPlayerPosition(ListView listView, long aid) {
		// Unlike the two update methods, a matching row that is not a video holder does not stop
		// the scan; the loop continues, and -1 is returned if no video row matches.
		if (listView != null) {
			int firstPosition = listView.getFirstVisiblePosition();
			int lastPosition = listView.getLastVisiblePosition();
			for (int i = firstPosition; i <= lastPosition; ++i) {
				
				if (!(listView.getItemAtPosition(i) instanceof NewsEntity)) {
					continue;
				}
				NewsEntity entity = (NewsEntity) listView.getItemAtPosition(i);
				if (entity == null || aid != entity.getId()) 
					continue;
				View view = listView.getChildAt(i - firstPosition);
				if (view.getTag() instanceof VideoHolder) {
					return ((VideoHolder) view.getTag()).videoPlayer.w();//返回播放状态
				} else if (view.getTag() instanceof VideoAdHolder) {
					return ((VideoAdHolder) view.getTag()).videoPlayer.w();//返回播放状态
				}
				
			}
		}
		return -1;
	}
	
	/**
	 * Must be one of the host types checked in markAdRequested for ad positions to be recorded.
	 */
	public void setHost(Object host) {
		this.host = host;
	}
	
	/**
	 * 如果添加广告view，标注已请求
	 */
	private void markAdRequested(int position) {
		// Each host keeps a position-to-flag map and a queue. The first call for a position sets
		// the flag and queues a NativeAdHolder; later calls for the same position do nothing.
		if (host instanceof MyColActivity) {
			if (!((MyColActivity) host).getCheckedStates().get(position, false)) {
				((MyColActivity) host).getCheckedStates().put(position, true);
				((MyColActivity) host).getPendingQueue().add(new NativeAdHolder(position, nativeAd));
			}
		} else if (host instanceof GHDetailActivity) {
			if (!((GHDetailActivity) host).getExposedPositions().get(position, false)) {
				((GHDetailActivity) host).getExposedPositions().put(position, true);
				((GHDetailActivity) host).getPendingExposures().add(new NativeAdHolder(position, nativeAd));
			}
		} else if (host instanceof VideoDetailActivity) {
			if (!((VideoDetailActivity) host).getExposedPositions().get(position, false)) {
				((VideoDetailActivity) host).getExposedPositions().put(position, true);
				((VideoDetailActivity) host).getExposureQueue().add(new NativeAdHolder(position, nativeAd));
			}

		} else if (host instanceof SearchActivity) {
			if (!((SearchActivity) host).getAdRequested().get(position, false)) {
				((SearchActivity) host).getAdRequested().put(position, true);
				((SearchActivity) host).getPendingExposures().add(new NativeAdHolder(position, nativeAd));
			}
		} else if (host instanceof Item) {
			// For Item hosts, the holder goes into the fragment's item list with the fragment's
			// native ad, so setFragment must have been called first.
			if (!((Item) host).getRequested().get(position, false)) {
				Log.e("NewsAdapter", "item id:" + ((Item) host).getFoldername());
				((Item) host).getRequested().put(position, true);
				fragment.getmItem().getIflyAds().add(new NativeAdHolder(position, fragment.getNatiAd()));
			}
		}
	}

	/**
	 * Only needed when the host is an Item; markAdRequested reads the fragment's item and native
	 * ad.
	 */
	public void setFragment(MyFragment fragment) {
		this.fragment = fragment;
    }

    /**
     * With interval 15, position 0 gives false, 15 gives true and 16 gives false. getView calls
     * this before checking adMode.
     */
    public boolean isAdPosition(int position) {
        return position != 0 && position % adInterval == 0;
    }

	/**
	 * This is a public helper, not the BaseAdapter getItemViewType override; it reads the list
	 * directly and returns AD_TYPE only for NativeAdHolder entries.
	 */
	public int getViewType(int position) {
		Object item = entities.get(position);
		if (item instanceof NativeAdHolder) {
			return AD_TYPE;
		} else
			return 0;
	}
}
