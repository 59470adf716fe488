/*
 * Backs a ListView of mixed rows: native ads, big-picture or GIF posts, text jokes, videos and
 * ordinary headlines with a thumbnail, three images or one large image. The constructor chosen
 * sets mode flags that decide which layout a video row gets and whether tall pictures are cropped.
 * getView first checks whether the item is a NativeAdHolder, then branches on the NewsEntity type.
 * It reuses a recycled view only when that view's tag is the holder class its branch needs. The
 * update methods after getView find an already visible row by entity id and restyle it in place
 * without a full rebind.
 */
package com.uu.uuzixun.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.uu.uuzixun.R;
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

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

/**
 * Items are held as plain Objects, so one list can mix NativeAdHolder and NewsEntity entries; any
 * item of another class fails the NewsEntity cast in getView.
 */
public class NewsAdapterNew extends BaseAdapter {
    /**
     * Returned by getItemType for NativeAdHolder items; every other item yields 0. This is
     * separate from BaseAdapter's view-type mechanism, which is not overridden, so ListView keeps
     * a single recycle pool for all row layouts.
     */
    private static final int TYPE_AD = 1;

    Context context;
    /**
     * Stored by reference in setItems with no copy, so clear() empties the caller's own list as
     * well.
     */
    private List<Object> items;
    private ImageLoader imageLoader;
    /**
     * Set only by the first constructor. It hides the source label in headline and video-list
     * rows, and in video-list rows it also selects the big-divider arrangement.
     */
    private boolean hideSource = false;
    /**
     * When true, headline rows tagged 图片 (picture) hide the tag icon instead of showing tag_pic.
     */
    private boolean hideImageTag = false;
    /**
     * videoMode comes from type 1 and listMode from the first constructor or type 99; collectMode
     * comes from type 88. A type-4 row uses VideoHolder when collectMode is set and
     * VideoListHolder when either of the others is set. With none of the three set, it falls
     * through to the plain headline layout.
     */
    private boolean videoMode = false, listMode = false, collectMode = false;
    /**
     * Passed into each NativeAdHolder that trackAdExposure queues; null until setAd is called.
     */
    private IFLYNativeAd ad;
    /**
     * Kept as Object; exposure tracking runs only when it is a MyColActivity.
     */
    private Object activity;
    /**
     * Width-to-height floor for big pictures. It stays 0.0 except in the context-only constructor,
     * which sets 1/3. With 0.0 no non-negative ratio falls below it, so no picture takes the crop
     * branch.
     */
    private float minAspectRatio = 0.0f;
    /**
     * Fresco focus points use the 0..1 range: the centre for full images, and top-middle (y = 0)
     * so a cropped tall picture keeps its top edge.
     */
    PointF focusCenter = new PointF(0.5f, 0.5f);
    private PointF focusTop = new PointF(0.5f, 0.0f);
    /**
     * Last theme string read in the big-picture branch, shared by every row. Empty means not read
     * yet. After that, placeholders are set again only when the stored value differs from this
     * cache.
     */
    private String theme = "";

    /**
     * Screen width in pixels minus 16 dp, computed only by the context-only constructor and 0
     * otherwise. For example, if 16 dp converts to 48 px on a 1080 px wide screen, it is 1032.
     */
    int contentWidth;

    /**
     * Plain list mode: sets listMode and hideSource. No collect or vote callbacks are created, and
     * minAspectRatio stays 0.
     */
    public NewsAdapterNew(Context context, boolean hideSource) {
        this.context = context;
        this.hideSource = hideSource;
        this.imageLoader = ImageLoader.getInstance();
        this.listMode = true;
    }

    /**
     * Only the argument order separates this overload from the first. It sets hideImageTag and
     * leaves every mode flag false, so type-4 rows get the headline layout.
     */
    public NewsAdapterNew(boolean hiddenTag, Context context) {
        this.context = context;
        this.hideImageTag = hiddenTag;
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Constructor for the big-picture feed. The context must be an Activity because of the cast
     * used to read the screen size; anything else throws ClassCastException. It builds all four
     * callbacks and enables cropping of tall pictures.
     */
    public NewsAdapterNew(Context context) {
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        this.collectCallback = new CollectOprateCallback(context, 0);
        this.cancelCollectCallback = new CollectOprateCallback(context, 1);
        this.upCallback = new UDOprateCallback(context, 0);
        this.downCallback = new UDOprateCallback(context, 1);
        this.contentWidth = Device.getScreenWidthAndHeight((Activity)context)[0] - UiUtils.dip2px(context, 16f);
        // With 1/3, a picture narrower than a third of its height is cropped. For example,
        // 300x1200 gives 0.25 and is shown at the 1/3 frame, while 600x1200 (0.5) is shown whole.
        this.minAspectRatio = (1 / 3f);
    }

    /**
     * type 1 selects videoMode, 99 listMode, and 88 collectMode together with the two collect
     * callbacks. Any other value leaves all three flags false. No vote callbacks are built by this
     * constructor.
     */
    public NewsAdapterNew(Context context, int type) {
        this.context = context;
        if (type == 1) {
            videoMode = true;
        } else if (type == 99) {
            listMode = true;
        } else if (type == 88) {
            this.collectMode = true;
            this.collectCallback = new CollectOprateCallback(context, 0);
            this.cancelCollectCallback = new CollectOprateCallback(context, 1);
        }
        this.imageLoader = ImageLoader.getInstance();
    }

    /**
     * Null unless set by the context-only constructor or the type-88 constructor.
     */
    CollectOprateCallback cancelCollectCallback, collectCallback;
    UDOprateCallback upCallback, downCallback;

    /**
     * Turning this off only stops exposure tracking in getView; whether a row renders as an ad
     * depends on the item's class alone.
     */
    public void setShowAd(boolean isShowAd) {
        this.showAd = isShowAd;
    }

    public void setAd(IFLYNativeAd ad) {
        this.ad = ad;
    }

    /**
     * Every adInterval-th position counts as an ad slot in isAdPosition. A value of zero makes the
     * modulo there throw ArithmeticException.
     */
    public void setAdInterval(int interval) {
        this.adInterval = interval;
    }

    private int adInterval = 3;

    private boolean showAd = true;

    /**
     * Takes a raw List and stores it as is, without notifyDataSetChanged; the caller must tell the
     * ListView to refresh.
     */
    public void setItems(List items) {
        this.items = items;
    }

    /**
     * A null list reports zero rows.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * A null list yields an empty string instead of null; since getCount is then 0, ListView does
     * not normally ask for any position.
     */
    @Override
    public Object getItem(int position) {
        return (items == null ? "" : items.get(position));
    }

    /**
     * Not BaseAdapter's getItemViewType. It assumes items is non-null and the position is in
     * range.
     */
    public int getItemType(int position) {
        Object item = items.get(position);
        if (item instanceof NativeAdHolder) {
            return TYPE_AD;
        }
        return 0;
    }

    /**
     * The id is just the position, so ids shift whenever items are inserted or removed before a
     * row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Builds or rebinds one row. The exposure check uses position arithmetic, while the layout
     * comes from the item's class and then its type: 8 or 6 big picture, 7 joke, 4 video depending
     * on mode, anything else headline. Each branch reuses convertView only when its tag is that
     * branch's holder class, because all layouts share one recycle pool.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With the default interval 3, binding positions 3, 6 and 9 triggers tracking; position 0
        // never does. This test does not check whether the item there is actually an ad.
        if (isAdPosition(position) && showAd) {
            trackAdExposure(position);
        }
        // Logs at error level on every bind, whatever the row type.
        Log.e("NewsAdapterNew", "pos:" + position + "  is:" + isAdPosition(position));
        View view = convertView;
        // Ad rows are inflated fresh on every bind and never tagged. When such a view comes back
        // as convertView, the other branches see a null tag and inflate their own layout.
        if (getItemType(position) == TYPE_AD) {
            NativeAdHolder adHolder = (NativeAdHolder) items.get(position);

            RelativeLayout adLayout = (RelativeLayout) View.inflate(context, R.layout.xunfei_lsit_item_0, null);
            view = adLayout;
            // The holder receives the new row view before its text and images are filled in.
            adHolder.setAdView(view);
            TextView itemTitle = (TextView) adLayout.findViewById(R.id.item_title);
            TextView itemSource = (TextView) adLayout.findViewById(R.id.item_source);
            SimpleDraweeView itemBigImage = (SimpleDraweeView) adLayout.findViewById(R.id.big_pic);
            SimpleDraweeView itemSourceIcon = (SimpleDraweeView) adLayout.findViewById(R.id.source_icon);
            itemTitle.setText(adHolder.getNativeAd().getTitle());
            itemSource.setText(adHolder.getNativeAd().getAdSourceMark());
            // The ad's image and icon URLs go straight to Uri.parse, which throws
            // NullPointerException on a null string.
            itemBigImage.setImageURI(Uri.parse(adHolder.getNativeAd().getImage()));
            itemSourceIcon.setImageURI(Uri.parse(adHolder.getNativeAd().getIcon()));
        } else {
            // Every non-ad item must be a NewsEntity; other classes throw ClassCastException here.
            NewsEntity entity = (NewsEntity) items.get(position);
            if (entity.getType() == 8 || entity.getType() == 6) {
                //大图
                BigPicHolder holder;
                // A null, missing or foreign tag means the recycled view belongs to another
                // layout, so a fresh big-picture row is inflated and its views looked up once.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof BigPicHolder)) {
                    view = View.inflate(context, R.layout.news_68_item, null);
                    holder = new BigPicHolder();
                    holder.downP1 = (TextView) view.findViewById(R.id.down_p1);
                    holder.downIcon = (ImageView) view.findViewById(R.id.iv_down);
                    holder.upIcon = (ImageView) view.findViewById(R.id.iv_up);
                    holder.downLayout = view.findViewById(R.id.ll_down);
                    holder.upLayout = view.findViewById(R.id.ll_up);
                    holder.share = view.findViewById(R.id.share);
                    holder.content = (SimpleDraweeView) view.findViewById(R.id.content);
                    holder.gifPlaceholder = (SimpleDraweeView) view.findViewById(R.id.gif_placeholder);
                    holder.gifLayout = (FrameLayout) view.findViewById(R.id.fl_gif);
                    holder.downCount = (TextView) view.findViewById(R.id.tv_down);
                    holder.msgCount = (TextView) view.findViewById(R.id.tv_msg);
                    holder.upCount = (TextView) view.findViewById(R.id.tv_up);
                    holder.upP1 = (TextView) view.findViewById(R.id.up_p1);
                    holder.collect = view.findViewById(R.id.col);
                    holder.collectIcon = (ImageView) view.findViewById(R.id.iv_col);
                    holder.hideHintIcon = (ImageView)view.findViewById(R.id.iv_hide_hint);
                    holder.titleView = (TextView)view.findViewById(R.id.tv_title);
                    // Fake bold is set only when the holder is created; the paint flag stays on
                    // the view when it is recycled.
                    holder.upCount.getPaint().setFakeBoldText(true);
                    holder.downCount.getPaint().setFakeBoldText(true);
                    holder.msgCount.getPaint().setFakeBoldText(true);
                    holder.progressWheel = (ProgressWheel) view.findViewById(R.id.progress_wheel);
                    holder.gifView = (ImageView)view.findViewById(R.id.iv_gif);
                    holder.banner = (FrameLayout)view.findViewById(R.id.fl_banner);

                    view.setTag(holder);
                } else {
                    holder = (BigPicHolder) convertView.getTag();
                }
                //修改placeholder
                if (theme != null && !"".equals(theme)) {
                    String storedTheme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme));
                    if (!theme.equals(storedTheme)) {
                        theme = storedTheme;
                        if (theme.contains("day")) {
                            holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
                            holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
                        } else {
                            holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
                            holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
                        }
                    }
                } else {
                    theme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme));
                    if (theme.contains("day")) {
                        holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
                        holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_day);
                    } else {
                        holder.gifPlaceholder.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
                        holder.content.getHierarchy().setPlaceholderImage(R.color.big_loading_night);
                    }
                }
                // UDState 0 marks up as chosen, 1 marks down, and -1 means neither. The chosen
                // side gets its _yes icon and #de0508 text, the other side #888888. Any other
                // value leaves what a recycled view last showed.
                switch (entity.getUDState()) {
                    case 0:
                        holder.upIcon.setImageResource(R.drawable.up_yes);
                        holder.downIcon.setImageResource(R.drawable.down);
                        holder.upCount.setTextColor(Color.parseColor("#de0508"));
                        holder.downCount.setTextColor(Color.parseColor("#888888"));
                        break;
                    case 1:
                        holder.upIcon.setImageResource(R.drawable.up);
                        holder.downIcon.setImageResource(R.drawable.down_yes);
                        holder.upCount.setTextColor(Color.parseColor("#888888"));
                        holder.downCount.setTextColor(Color.parseColor("#de0508"));
                        break;
                    case -1:
                        holder.upIcon.setImageResource(R.drawable.up);
                        holder.downIcon.setImageResource(R.drawable.down);
                        holder.upCount.setTextColor(Color.parseColor("#888888"));
                        holder.downCount.setTextColor(Color.parseColor("#888888"));
                        break;
                }

                // Counts above 9999 are shown in units of 万 (ten thousand) using integer division.
                // For example, 25800 becomes 2万, while 9999 stays 9999.
                if (entity.getUp() > 9999) {
                    holder.upCount.setText((entity.getUp() / 10000) + "万");
                } else {
                    holder.upCount.setText(String.valueOf(entity.getUp()));
                }

                if (entity.getDown() > 9999) {
                    holder.downCount.setText((entity.getDown() / 10000) + "万");
                } else {
                    holder.downCount.setText(String.valueOf(entity.getDown()));
                }
                // The comment count is shown as a raw number with no 万 shortening.
                holder.msgCount.setText(String.valueOf(entity.getCommentCount()));
                if (entity.isHasCol()) {
                    holder.collectIcon.setImageResource(R.drawable.v_col_yes);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.v_col);
                }
                // Listeners are created on every bind so each one holds the current entity and
                // holder, not those of the row's previous occupant.
                holder.collect.setOnClickListener(new NewNewsCollectClickListener(this, entity, holder));
                holder.share.setOnClickListener(new GoodNewsShareClickListener(this, entity));
                holder.upLayout.setOnClickListener(new UpClickListener(this, entity, holder));
                holder.downLayout.setOnClickListener(new DownClickListener(this, entity, holder));
                // Float division. A zero height gives Infinity (or NaN for 0/0). Neither is below
                // minAspectRatio, so such rows take the full-image branch.
                float ratio = (float) entity.getWidth() / entity.getHeight();
                // getBigPic must be non-null, since endsWith is called on it in the tests below.
                String url = entity.getBigPic();
                // Tall non-GIF image: the frame is fixed at minAspectRatio, cropping keeps the top,
                // the cut version is loaded and the hint icon is shown.
                if (ratio < minAspectRatio && !url.endsWith("gif")) {
                    holder.content.getHierarchy().setActualImageFocusPoint(focusTop);
                    holder.content.setAspectRatio(minAspectRatio);
                    holder.content.setImageURI(Uri.parse(entity.getCutPic()));
                    if (holder.hideHintIcon.getVisibility() != View.VISIBLE){
                        holder.hideHintIcon.setVisibility(View.VISIBLE);
                    }
                    // The crop branch makes content clickable, but for type 8 the block further
                    // down turns clickability off again. The order of these two blocks therefore
                    // decides the final state.
                    holder.content.setClickable(true);
                } else if (!url.endsWith("gif") || entity.isGifClick()) {
                    holder.content.getHierarchy().setActualImageFocusPoint(focusCenter);
                    if (holder.hideHintIcon.getVisibility() != View.GONE){
                        holder.hideHintIcon.setVisibility(View.GONE);
                    }
                    holder.content.setAspectRatio(ratio);

                    // A full controller with autoplay is set instead of a bare URI, so animated
                    // images start playing once loaded.
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().
                            setUri(Uri.parse(url)).
                            setAutoPlayAnimations(true).
                            build();

                    holder.content.setController(controller);
                }

                // This test uses ".gif" while the branches above test "gif". An untapped GIF shows
                // its static pic in the placeholder with the play icon, hides content and waits
                // for NewNewsGifClickListener.
                if (entity.getBigPic().endsWith(".gif") && !entity.isGifClick()) {
                    holder.gifLayout.setVisibility(View.VISIBLE);
                    holder.gifView.setVisibility(View.VISIBLE);
                    holder.progressWheel.setVisibility(View.GONE);
                    // Uses the same width-to-height ratio as the content view, so the static
                    // placeholder takes the space the GIF will fill once tapped.
                    holder.gifPlaceholder.setAspectRatio((float)entity.getWidth() / entity.getHeight());
                    holder.gifPlaceholder.setImageURI(Uri.parse(entity.getPic()));
                    holder.gifLayout.setOnClickListener(new NewNewsGifClickListener(this, entity, holder));
                    holder.content.setVisibility(View.GONE);
                } else {
                    holder.content.setVisibility(View.VISIBLE);
                    holder.gifLayout.setVisibility(View.GONE);

                }

                // Type 6 rows open on an image tap and are captioned with the summary. Other rows
                // here (type 8) clear the listener and are captioned with the title. Clearing
                // matters because a recycled holder may still carry a type-6 listener.
                if (entity.getType() == 6) {
                    holder.content.setOnClickListener(new NewNewsBigPicClickListener(this, entity));
                    if (entity.getSummary() != null && !"".equals(entity.getSummary())) {
                        if (holder.titleView.getVisibility() != View.VISIBLE) {
                            holder.titleView.setVisibility(View.VISIBLE);
                        }
                        holder.titleView.setText(entity.getSummary());
                    } else {
                        if (holder.titleView.getVisibility() != View.GONE) {
                            holder.titleView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.content.setOnClickListener(null);
                    holder.content.setClickable(false);
                    if (entity.getTitle() != null && !"".equals(entity.getTitle())) {
                        if (holder.titleView.getVisibility() != View.VISIBLE) {
                            holder.titleView.setVisibility(View.VISIBLE);
                        }
                        holder.titleView.setText(entity.getTitle());
                    } else {
                        if (holder.titleView.getVisibility() != View.GONE) {
                            holder.titleView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (entity.getType() == 7) {
                //段子
                JokeHolder holder;
                // Same recycle rule as the big-picture row: only a view tagged with a JokeHolder
                // is reused.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof JokeHolder)) {
                    view = View.inflate(context, R.layout.news_joke_item, null);
                    holder = new JokeHolder();
                    holder.downP1 = (TextView) view.findViewById(R.id.down_p1);
                    holder.downIcon = (ImageView) view.findViewById(R.id.iv_down);
                    holder.upIcon = (ImageView) view.findViewById(R.id.iv_up);
                    holder.downLayout = view.findViewById(R.id.ll_down);
                    holder.upLayout = view.findViewById(R.id.ll_up);
                    holder.share = view.findViewById(R.id.share);
                    holder.content = (TextView) view.findViewById(R.id.content);
                    holder.downCount = (TextView) view.findViewById(R.id.tv_down);
                    holder.msgCount = (TextView) view.findViewById(R.id.tv_msg);
                    holder.upCount = (TextView) view.findViewById(R.id.tv_up);
                    holder.upP1 = (TextView) view.findViewById(R.id.up_p1);
                    holder.collect = view.findViewById(R.id.col);
                    holder.collectIcon = (ImageView) view.findViewById(R.id.iv_col);
                    holder.downCount.getPaint().setFakeBoldText(true);
                    holder.upCount.getPaint().setFakeBoldText(true);
                    holder.msgCount.getPaint().setFakeBoldText(true);
                    view.setTag(holder);
                } else {
                    holder = (JokeHolder) convertView.getTag();
                }
                // The joke body is the entity's summary; this layout shows no separate title.
                holder.content.setText(entity.getSummary());
                // Same UDState mapping as the big-picture row. updateItemState repeats it for rows
                // already on screen.
                switch (entity.getUDState()) {
                    case 0:
                        holder.upIcon.setImageResource(R.drawable.up_yes);
                        holder.downIcon.setImageResource(R.drawable.down);
                        holder.upCount.setTextColor(Color.parseColor("#de0508"));
                        holder.downCount.setTextColor(Color.parseColor("#888888"));
                        break;
                    case 1:
                        holder.upIcon.setImageResource(R.drawable.up);
                        holder.downIcon.setImageResource(R.drawable.down_yes);
                        holder.upCount.setTextColor(Color.parseColor("#888888"));
                        holder.downCount.setTextColor(Color.parseColor("#de0508"));
                        break;
                    case -1:
                        holder.upIcon.setImageResource(R.drawable.up);
                        holder.downIcon.setImageResource(R.drawable.down);
                        holder.upCount.setTextColor(Color.parseColor("#888888"));
                        holder.downCount.setTextColor(Color.parseColor("#888888"));
                        break;
                }

                // Same 万 shortening as the big-picture row: counts above 9999 are divided by 10000
                // and truncated.
                if (entity.getUp() > 9999) {
                    holder.upCount.setText((entity.getUp() / 10000) + "万");
                } else {
                    holder.upCount.setText(String.valueOf(entity.getUp()));
                }

                if (entity.getDown() > 9999) {
                    holder.downCount.setText((entity.getDown() / 10000) + "万");
                } else {
                    holder.downCount.setText(String.valueOf(entity.getDown()));
                }

                holder.msgCount.setText(String.valueOf(entity.getCommentCount()));
                if (entity.isHasCol()) {
                    holder.collectIcon.setImageResource(R.drawable.v_col_yes);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.v_col);
                }
                // Joke rows bind other listener classes than big-picture rows for the same four
                // buttons.
                holder.collect.setOnClickListener(new CollectItemClickListener(this, entity, holder));
                holder.share.setOnClickListener(new GoodNewsShareButtonClickListener(this, entity));
                holder.upLayout.setOnClickListener(new ItemUpClickListener(this, entity, holder));
                holder.downLayout.setOnClickListener(new NewNewsDownClickListener(this, entity, holder));

            } else if(entity.getType() == 4 && collectMode){
                VideoHolder holder;
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof VideoHolder)) {
                    view = View.inflate(context, R.layout.news_v_video_item, null);
                    holder = new VideoHolder();
                    holder.player = (JCVideoPlayerStandard) view.findViewById(R.id.vp);
                    holder.title = (ColorTextView) view.findViewById(R.id.item_source);
                    holder.msg = (ColorTextView) view.findViewById(R.id.tv_msg);
                    holder.player = (JCVideoPlayerStandard) view.findViewById(R.id.vp);
                    holder.sourceIcon = (SimpleDraweeView) view.findViewById(R.id.source_icon);
                    holder.share = view.findViewById(R.id.share);
                    holder.collect = view.findViewById(R.id.col);
                    holder.collectIcon = (ImageView) view.findViewById(R.id.iv_col);
                    holder.msg.getPaint().setFakeBoldText(true);
                    // The two player listeners are attached once, when the holder is created, and
                    // each receives this adapter.
                    holder.player.setFullScreenListener(new VideoStatusBarListener(this));
                    holder.player.setOnBottmTouchListener(new VideoMoveListener(this));
                    view.setTag(holder);
                } else {
                    holder = (VideoHolder) convertView.getTag();
                    holder.player.p();
                }

                // A null or empty source icon URL leaves the icon from the previous bind in place.
                if (entity.getFromPic() != null && !"".equals(entity.getFromPic())) {
                    holder.sourceIcon.setImageURI(entity.getFromPic());
                }
                holder.msg.setText(String.valueOf(entity.getCommentCount()));

                // holder.title is bound to the item_source view, so it shows the source name, and
                // it is written only when the text actually changes.
                if (entity.getFrom() != null && !entity.getFrom().equals(holder.title.getText())) {
                    holder.title.setText(entity.getFrom());
                }
                holder.player.a(entity.getVideoUrl(), 0, entity.getTitle());

                holder.player.setTime(entity.getDuration());
                holder.player.setInteruptDown(true);
                // The video cover loads through the Universal Image Loader singleton with the
                // list-video options from Constants, unlike the Fresco views used elsewhere.
                imageLoader.displayImage(entity.getPic(), holder.player.ah, Constants.getListVideoOptiong());

                if (entity.isHasCol()) {
                    holder.collectIcon.setImageResource(R.drawable.v_col_yes);
                } else {
                    holder.collectIcon.setImageResource(R.drawable.v_col);
                }
                // The collect icon is refreshed on every bind, and updateItemState can change it
                // later without a rebind.
                holder.collect.setOnClickListener(new NewNewsVideoCollectClickListener(this, entity, holder));
                holder.share.setOnClickListener(new NewNewsShareClickListener(this, entity));
            } else if (entity.getType() == 4 && (videoMode || listMode)) {
                VideoListHolder holder;
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof VideoListHolder)) {
                    view = View.inflate(context, R.layout.news_video_item, null);
                    holder = new VideoListHolder();
                    holder.title = (ColorTextView) view.findViewById(R.id.item_title);
                    holder.bigPic = (SimpleDraweeView) view.findViewById(R.id.big_pic);
                    holder.bigLayout = (RelativeLayout) view.findViewById(R.id.rl_big);
                    holder.timeCount = (TextView) view.findViewById(R.id.time_count);
                    holder.source = (ColorTextView) view.findViewById(R.id.item_source);
                    holder.msg = (ColorTextView) view.findViewById(R.id.tv_msg);
                    holder.player = (JCVideoPlayerStandard) view.findViewById(R.id.vp);
                    holder.sourceIcon = (SimpleDraweeView) view.findViewById(R.id.source_icon);
                    holder.share = view.findViewById(R.id.share);
                    holder.bigDivider = view.findViewById(R.id.big_divider);
                    holder.smallDivider = view.findViewById(R.id.small_divider);
                    holder.msg.getPaint().setFakeBoldText(true);
                    // The full-screen listener is attached only when the holder is built in
                    // videoMode; holders built in list mode carry none.
                    if (videoMode) {
                        holder.player.setFullScreenListener(new StatusBarEventListener(this));
                    }
                    holder.player.setOnBottmTouchListener(new NewNewsViewPagerMoveListener(this));
                    view.setTag(holder);
                } else {
                    holder = (VideoListHolder) convertView.getTag();
                    holder.player.p();
                }

                // With hideSource the source icon is hidden too, and this branch never shows it
                // again, so a holder made under this adapter keeps it hidden.
                if (hideSource) {
                    if (holder.source.getVisibility() != View.GONE) {
                        holder.source.setVisibility(View.GONE);
                    }
                    holder.sourceIcon.setVisibility(View.GONE);
                } else {
                    if (entity.getFrom() != null && !entity.getFrom().equals(holder.source.getText())) {
                        holder.source.setText(entity.getFrom());
                    }

                }
                // In videoMode the row is built around the player: bigPic is hidden, the player
                // shown, and the big divider used in place of the small one.
                if (videoMode) {
                    if (holder.bigPic.getVisibility() != View.GONE) {
                        holder.bigPic.setVisibility(View.GONE);
                    }
                    if (holder.player.getVisibility() != View.VISIBLE) {
                        holder.player.setVisibility(View.VISIBLE);
                    }
                    // These three player calls run only when the entity's URL differs from
                    // holder.player.getUrl(), so rebinding the same row skips them. A null video
                    // URL skips them as well.
                    if (entity.getVideoUrl() != null && !entity.getVideoUrl().equals(holder.player.getUrl())) {
                        holder.player.a(entity.getVideoUrl(), 0, "");
                        holder.player.setTime(entity.getDuration());
                        imageLoader.displayImage(entity.getPic(), holder.player.ah, Constants.getListVideoOptiong());
                    }
                    holder.player.setInteruptDown(true);
                    if (holder.bigDivider.getVisibility() != View.VISIBLE) {
                        holder.bigDivider.setVisibility(View.VISIBLE);
                    }
                    if (holder.smallDivider.getVisibility() != View.GONE) {
                        holder.smallDivider.setVisibility(View.GONE);
                    }
                } else {
                    // Outside videoMode the row shows a still cover in bigLayout with the duration
                    // and hides the player. Without hideSource the small divider is used; with
                    // hideSource the big divider is. In the hideSource case the player and
                    // bigLayout are written only when bigDivider was not yet visible.
                    if (!hideSource) {
                        if (holder.bigDivider.getVisibility() != View.GONE || holder.player.getVisibility() != View.GONE) {
                            holder.bigDivider.setVisibility(View.GONE);
                            holder.player.setVisibility(View.GONE);

                        }
                        if (holder.smallDivider.getVisibility() != View.VISIBLE || holder.bigLayout.getVisibility() != View.VISIBLE) {
                            holder.smallDivider.setVisibility(View.VISIBLE);
                            holder.bigLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (holder.bigDivider.getVisibility() != View.VISIBLE) {
                            holder.bigDivider.setVisibility(View.VISIBLE);
                            holder.player.setVisibility(View.GONE);
                            holder.bigLayout.setVisibility(View.VISIBLE);
                        }
                        if (holder.smallDivider.getVisibility() != View.GONE) {
                            holder.smallDivider.setVisibility(View.GONE);
                        }
                    }
                    // This comparison runs before holder.title is set at the end of the branch, so
                    // it compares against the previous bind. An equal title skips reloading the
                    // cover and duration, and a null title skips them too.
                    if (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) {
                        holder.bigPic.setImageURI(Uri.parse(entity.getPic()));
                        holder.timeCount.setText(entity.getDuration());
                    }
                }
                // The share listener is recreated on every bind to capture the current entity.
                holder.share.setOnClickListener(new ShareButtonClickListener(this, entity));
                if (entity.getFromPic() != null && !"".equals(entity.getFromPic())) {
                    holder.sourceIcon.setImageURI(entity.getFromPic());
                }
                holder.msg.setText(String.valueOf(entity.getCommentCount()));

                holder.title.setText(entity.getTitle());
            } else {
                NewsListHolder holder;
                // Same recycle rule: only a view tagged with a NewsListHolder is reused, otherwise
                // news_list_item is inflated.
                if (convertView == null || convertView.getTag() == null || !(convertView.getTag() instanceof NewsListHolder)) {
                    view = View.inflate(context, R.layout.news_list_item, null);
                    holder = new NewsListHolder();
                    holder.layout = (ColorRelativeLayout) view.findViewById(R.id.item_layout);
                    holder.title = (ColorTextView) view.findViewById(R.id.item_title);
                    holder.source = (ColorTextView) view.findViewById(R.id.item_source);
                    holder.localTag = (ColorImageView) view.findViewById(R.id.list_item_local);
                    holder.commentCount = (ColorTextView) view.findViewById(R.id.comment_count);
                    holder.publishTime = (ColorTextView) view.findViewById(R.id.publish_time);
                    holder.rightImage = (SimpleDraweeView) view.findViewById(R.id.right_image);
                    holder.imageLayout = (ColorLinerLayout) view.findViewById(R.id.item_image_layout);
                    holder.image0 = (SimpleDraweeView) view.findViewById(R.id.item_image_0);
                    holder.image1 = (SimpleDraweeView) view.findViewById(R.id.item_image_1);
                    holder.image2 = (SimpleDraweeView) view.findViewById(R.id.item_image_2);
                    holder.largeImage = (SimpleDraweeView) view.findViewById(R.id.large_image);
                    holder.paddingView = (ColorView) view.findViewById(R.id.right_padding_view);
                    holder.localTag2 = (ColorImageView) view.findViewById(R.id.list_item_local2);
                    holder.videoIcon = (ImageView) view.findViewById(R.id.video_icon);
                    holder.flRightImage = (ColorFrameLayout) view.findViewById(R.id.fl_right_image);
                    holder.largeLayout = (ColorRelativeLayout) view.findViewById(R.id.ll_large);
                    holder.videoTime = (TextView) view.findViewById(R.id.tv_video_time);
                    holder.picsCount = (TextView) view.findViewById(R.id.pics_count);
                    holder.hotIcon = (ImageView) view.findViewById(R.id.iv_hot);
                    view.setTag(holder);
                } else {
                    holder = (NewsListHolder) convertView.getTag();
                }
                if (hideSource) {
                    if (holder.source.getVisibility() != View.GONE) {
                        holder.source.setVisibility(View.GONE);
                    }
                } else {
                    // The source text is rewritten only when it differs from what the label
                    // already shows; a null source leaves the old text.
                    if (entity.getFrom() != null && !entity.getFrom().equals(holder.source.getText())) {
                        holder.source.setText(entity.getFrom());
                    }
                }

                // The sort time is turned into display text by UiUtils.getTimedesc. A null time
                // clears the label so a recycled row shows nothing stale.
                if (entity.getSortTime() != null) {
                    holder.publishTime.setText(UiUtils.getTimedesc(entity.getSortTime()));
                } else {
                    holder.publishTime.setText("");
                }

                List<ImageUrl> imgs = entity.getImglist();
                // Hidden when there are no comments or the tag is 视频 (video). Otherwise it reads,
                // for example, 12评论 for twelve comments.
                if (entity.getCommentCount() == 0 || "视频".equals(entity.getTag())) {
                    holder.commentCount.setVisibility(View.GONE);
                } else {
                    holder.commentCount.setVisibility(View.VISIBLE);
                    holder.commentCount.setText(entity.getCommentCount() + "评论");
                }

                if (entity.isHot()) {
                    holder.hotIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.hotIcon.setVisibility(View.GONE);
                }

                holder.paddingView.setVisibility(View.VISIBLE);

                // Type 0 rows hide both image areas first. The big-picture block below can still
                // show the large layout again when getBigPic is non-empty.
                if (entity.getType() == 0) {
                    holder.flRightImage.setVisibility(View.GONE);
                    holder.largeLayout.setVisibility(View.GONE);
                }

                // The right thumbnail shows only when getPic is non-empty, the type is not 0, and
                // either imglist is null or it is empty while bigPic is empty. For example, pic
                // set, imglist null and type 1 gives the thumbnail, while an imglist of one entry
                // hides it. A null pic or bigPic counts as non-empty in these equals tests.
                if (!"".equals(entity.getPic())) {
                    if (entity.getType() == 0) {
                        if (holder.flRightImage.getVisibility() != View.GONE) {
                            holder.flRightImage.setVisibility(View.GONE);
                        }
                    } else if (!(entity.getImglist() == null || "".equals(entity.getBigPic()))
                                || !(entity.getImglist() == null || entity.getImglist().size() < 1)) {
                        if (holder.flRightImage.getVisibility() != View.GONE) {
                            holder.flRightImage.setVisibility(View.GONE);
                        }
                    } else {
                        if (holder.flRightImage.getVisibility() != View.VISIBLE) {
                            holder.flRightImage.setVisibility(View.VISIBLE);
                        }

                        // As in the video branch, the title is set only at the end, so this checks
                        // against the previous bind and skips reloading when the title is
                        // unchanged.
                        if (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) {
                            holder.rightImage.setImageURI(Uri.parse(entity.getPic()));
                        }
                    }
                } else {
                    if (holder.flRightImage.getVisibility() != View.GONE) {
                        holder.flRightImage.setVisibility(View.GONE);
                    }
                }

                // A non-empty getBigPic shows the large layout with a count label such as 5图 (five
                // pictures). The large image reloads only when the title has changed.
                if (!"".equals(entity.getBigPic())) {
                    if (holder.largeLayout.getVisibility() == View.GONE) {
                        holder.largeLayout.setVisibility(View.VISIBLE);
                    }
                    if (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) {
                        holder.largeImage.setImageURI(Uri.parse(entity.getBigPic()));
                    }
                    holder.picsCount.setText(entity.getImgCount() + "图");
                } else {
                    if (holder.largeLayout.getVisibility() == View.VISIBLE) {
                        holder.largeLayout.setVisibility(View.GONE);
                    }
                }

                // The three-image strip is shown only when the list is non-empty and there is no
                // big picture. A list of 1 or 2 hides every image area. Three or more reads
                // entries 0 to 2.
                if (imgs == null || imgs.size() == 0 || !"".equals(entity.getBigPic())) {
                    holder.imageLayout.setVisibility(View.GONE);
                } else {
                    if (imgs.size() < 3) {
                        holder.largeLayout.setVisibility(View.GONE);
                        holder.flRightImage.setVisibility(View.GONE);
                        holder.imageLayout.setVisibility(View.GONE);
                    } else {
                        holder.flRightImage.setVisibility(View.GONE);
                        holder.largeLayout.setVisibility(View.GONE);
                        holder.imageLayout.setVisibility(View.VISIBLE);
                        if (entity.getTitle() != null && !entity.getTitle().equals(holder.title.getText())) {
                            holder.image0.setImageURI(imgs.get(0).getUrl());
                            holder.image1.setImageURI(imgs.get(1).getUrl());
                            holder.image2.setImageURI(imgs.get(2).getUrl());
                        }
                    }
                }

                // The tag 视频 (video) shows the play icon and duration. 图片 (picture) shows the pic
                // tag unless hideImageTag is set, and 推广 (promotion) shows the ad tag. Any other
                // non-empty tag makes localTag visible with whatever image it last had.
                if (!TextUtils.isEmpty(entity.getTag())) {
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
                            if (!hideImageTag) {
                                holder.localTag.setImageResource(R.drawable.tag_pic);
                            } else {
                                holder.localTag.setVisibility(View.GONE);
                            }

                        } else if ("推广".equals(entity.getTag())) {
                            holder.localTag.setImageResource(R.drawable.tag_ad);
                        }
                    }
                } else {
                    // With an empty tag, the three video-related views are reset together only
                    // when localTag2 or videoTime is currently visible.
                    if (holder.localTag.getVisibility() == View.VISIBLE) {
                        holder.localTag.setVisibility(View.GONE);
                    }

                    if (holder.localTag2.getVisibility() == View.VISIBLE || holder.videoTime.getVisibility() == View.VISIBLE) {
                        holder.videoIcon.setVisibility(View.GONE);
                        holder.videoTime.setVisibility(View.GONE);
                        holder.localTag2.setVisibility(View.GONE);
                    }
                }
                // The stored theme must contain an underscore: its second underscore-separated
                // part is compared with day. A value without one throws
                // ArrayIndexOutOfBoundsException.
                String themeName = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme)).split("_")[1];
                // A row counts as read when the entity is selected or its aid is in
                // Constants.getDbReadNews(). Read rows get #555555 by day and #4f4f4f by night.
                // Unread rows go back to #000000 or #939393 only when the current color is one of
                // those read colors, so other colors are left alone.
                if (!entity.isSelect() && !(Constants.getDbReadNews().size() > 0 && Constants.getDbReadNews().contains(entity.getAid()))) {
                    if (holder.title.getCurrentTextColor() == Color.parseColor("#555555") || holder.title.getCurrentTextColor() == Color.parseColor("#4f4f4f")) {
                        if (themeName.equals("day")) {
                            holder.title.setTextColor(Color.parseColor("#000000"));
                        } else {
                            holder.title.setTextColor(Color.parseColor("#939393"));
                        }
                    }

                } else {
                    if (themeName.equals("day")) {
                        holder.title.setTextColor(Color.parseColor("#555555"));
                    } else {
                        holder.title.setTextColor(Color.parseColor("#4f4f4f"));
                    }

                }
                // A visible right thumbnail fixes the title at exactly two lines; otherwise it may
                // take one or two.
                if (holder.flRightImage.getVisibility() == View.VISIBLE) {
                    holder.title.setLines(2);
                } else {
                    holder.title.setMinLines(1);
                    holder.title.setMaxLines(2);
                }

                // Each IndEntity gives a start s and end e index into the title, painted
                // Color.RED. For the title Rain in Paris with s 8 and e 13, Paris turns red.
                // Indexes outside the title make setSpan throw IndexOutOfBoundsException.
                if (entity.getInd() != null && entity.getInd().size() > 0) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(entity.getTitle());
                    for (IndEntity ind : entity.getInd()) {
                        builder.setSpan(new ForegroundColorSpan(Color.RED), ind.getS(), ind.getE(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    }
                    holder.title.setText(builder);
                } else {
                    // Setting the title last is what lets the earlier title comparisons in this
                    // branch see the previous row's text.
                    holder.title.setText(entity.getTitle());
                }

            }

        }
        return view;
    }

    /**
     * Queues an exposure once per position. The checked-state entry is set first, so binding the
     * same position again while scrolling adds nothing. It does nothing unless the object from
     * setActivity is a MyColActivity. The queued NativeAdHolder carries the current ad, which
     * stays null if setAd was never called.
     */
    private void trackAdExposure(int position) {
        if (activity instanceof MyColActivity && !((MyColActivity) activity).getCheckedStates().get(position, false)) {
            ((MyColActivity) activity).getCheckedStates().put(position, true);
            ((MyColActivity) activity).getPendingQueue().add(new NativeAdHolder(position, ad));
        }
    }

    /**
     * Accepts any object; only a MyColActivity enables exposure tracking.
     */
    public void setActivity(Object activity) {
        this.activity = activity;
    }

    /**
     * Position 0 is never an ad slot. With interval 3, positions 3, 6 and 9 are and 4 is not; with
     * interval 1, every position after 0 is.
     */
    public boolean isAdPosition(int position) {
        return position != 0 && position % adInterval == 0;
    }

    /**
     * View references for news_list_item, stored in the row's tag so a rebind skips findViewById.
     * The tag class is also how updateItemTextColor recognizes headline rows.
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
        ColorView paddingView;
        ColorImageView localTag2;
        ImageView videoIcon;
        TextView videoTime;
        TextView picsCount;
        ImageView hotIcon;
        ColorFrameLayout flRightImage;
    }

    /**
     * Holder for news_video_item. It serves both the inline-player rows of videoMode and the
     * still-cover rows of list mode, with the visibilities set per bind.
     */
    private static class VideoListHolder {
        ColorTextView title;
        SimpleDraweeView bigPic;
        RelativeLayout bigLayout;
        TextView timeCount;
        ColorTextView source;
        ColorTextView msg;
        SimpleDraweeView sourceIcon;
        View share;
        JCVideoPlayerStandard player;
        View bigDivider, smallDivider;
    }


    /**
     * Holder for the collect-mode video row. getPlayPosition and updateItemState recognize it by
     * its class.
     */
    static class VideoHolder {
        ColorTextView title;
        ColorTextView msg;
        SimpleDraweeView sourceIcon;
        View share;
        JCVideoPlayerStandard player;
        View collect;
        ImageView collectIcon;

        private VideoHolder() {}
    }

    /**
     * Holder for the big-picture layout used by types 6 and 8. updateItemState edits its vote and
     * collect views in place.
     */
    static class BigPicHolder {
        TextView upP1;
        TextView downP1;

        ImageView upIcon, downIcon;
        TextView upCount, downCount, msgCount;
        View upLayout, downLayout;
        View share, collect;
        SimpleDraweeView content;
        TextView titleView;
        FrameLayout gifLayout;
        SimpleDraweeView gifPlaceholder;
        ProgressWheel progressWheel;
        ImageView gifView;
        ImageView collectIcon;
        FrameLayout banner;
        ImageView hideHintIcon;

        private BigPicHolder() {}
    }

    /**
     * Holder for the joke layout; updateItemState refreshes its collect icon, vote icons and
     * counts in place.
     */
    static class JokeHolder {
        TextView upP1;
        TextView downP1;
        ImageView upIcon, downIcon;
        TextView upCount, downCount, msgCount;
        View upLayout, downLayout;
        View share, collect;
        TextView content;
        ImageView collectIcon;

        private JokeHolder() {}
    }


    /**
     * Empties the shared list in place without notifying the ListView; a null list is ignored.
     */
    public void clear(){
        if (items != null){
            items.clear();
        }
    }
    /**
     * Restyles one visible row after a collect or vote change, without a full rebind. It walks the
     * visible range, skips non-NewsEntity items such as ads, and stops at the first row with the
     * id. Rows off screen are left for getView to bind later.
     */
    public void updateItemState(ListView listview, long id) {
        if (listview != null) {
            int start = listview.getFirstVisiblePosition();
            int end = listview.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if (!(listview.getItemAtPosition(i) instanceof NewsEntity)) {
                    continue;
                }
                NewsEntity news = (NewsEntity) listview.getItemAtPosition(i);
                if (news != null && id == news.getId()) {
                    // The child index is the offset from the first visible position. For example,
                    // item 12 with 10 as the first visible position is child 2.
                    int position = i - start;
                    View view = listview.getChildAt(position);
                    //改变view的UI
                    if (view.getTag() instanceof NewsAdapterNew.VideoHolder) {
                        VideoHolder holder = (VideoHolder) view.getTag();
                        if (news.isHasCol()) {
                            holder.collectIcon.setImageResource(R.drawable.v_col_yes);
                        } else {
                            holder.collectIcon.setImageResource(R.drawable.v_col);
                        }
                    } else if (view.getTag() instanceof NewsAdapterNew.JokeHolder) {
                        JokeHolder holder = (JokeHolder) view.getTag();
                        if (news.isHasCol()) {
                            holder.collectIcon.setImageResource(R.drawable.v_col_yes);
                        } else {
                            holder.collectIcon.setImageResource(R.drawable.v_col);
                        }
                        switch (news.getUDState()) {
                            case 0:
                                holder.upIcon.setImageResource(R.drawable.up_yes);
                                holder.downIcon.setImageResource(R.drawable.down);
                                holder.upCount.setTextColor(Color.parseColor("#de0508"));
                                holder.downCount.setTextColor(Color.parseColor("#888888"));
                                break;
                            case 1:
                                holder.upIcon.setImageResource(R.drawable.up);
                                holder.downIcon.setImageResource(R.drawable.down_yes);
                                holder.upCount.setTextColor(Color.parseColor("#888888"));
                                holder.downCount.setTextColor(Color.parseColor("#de0508"));
                                break;
                            case -1:
                                holder.upIcon.setImageResource(R.drawable.up);
                                holder.downIcon.setImageResource(R.drawable.down);
                                holder.upCount.setTextColor(Color.parseColor("#888888"));
                                holder.downCount.setTextColor(Color.parseColor("#888888"));
                                break;
                        }

                        // Unlike getView, counts of 9999 or more are not rewritten here, so text
                        // such as 2万 from the last bind stays.
                        if (news.getUp() < 9999) {
                            holder.upCount.setText(String.valueOf(news.getUp()));
                        }
                        if (news.getDown() < 9999) {
                            holder.downCount.setText(String.valueOf(news.getDown()));
                        }
                    } else if (view.getTag() instanceof NewsAdapterNew.BigPicHolder) {
                        BigPicHolder holder = (BigPicHolder) view.getTag();
                        if (news.isHasCol()) {
                            holder.collectIcon.setImageResource(R.drawable.v_col_yes);
                        } else {
                            holder.collectIcon.setImageResource(R.drawable.v_col);
                        }
                        switch (news.getUDState()) {
                            case 0:
                                holder.upIcon.setImageResource(R.drawable.up_yes);
                                holder.downIcon.setImageResource(R.drawable.down);
                                holder.upCount.setTextColor(Color.parseColor("#de0508"));
                                holder.downCount.setTextColor(Color.parseColor("#888888"));
                                break;
                            case 1:
                                holder.upIcon.setImageResource(R.drawable.up);
                                holder.downIcon.setImageResource(R.drawable.down_yes);
                                holder.upCount.setTextColor(Color.parseColor("#888888"));
                                holder.downCount.setTextColor(Color.parseColor("#de0508"));
                                break;
                            case -1:
                                holder.upIcon.setImageResource(R.drawable.up);
                                holder.downIcon.setImageResource(R.drawable.down);
                                holder.upCount.setTextColor(Color.parseColor("#888888"));
                                holder.downCount.setTextColor(Color.parseColor("#888888"));
                                break;
                        }
                        if (news.getUp() < 9999) {
                            holder.upCount.setText(String.valueOf(news.getUp()));
                        }
                        if (news.getDown() < 9999) {
                            holder.downCount.setText(String.valueOf(news.getDown()));
                        }
                    }
                    return;
                }
            }
        }
    }

    /**
     * Marks one visible headline or video-list row as read by switching its title to the read
     * color, with the same underscore theme rule as getView. Other holder types are left
     * unchanged, and the loop stops at the first row with the id.
     */
    public void updateItemTextColor(ListView listview, long id){
        if (listview != null) {
            int start = listview.getFirstVisiblePosition();
            int end = listview.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if (!(listview.getItemAtPosition(i) instanceof NewsEntity)) {
                    continue;
                }
                NewsEntity news = (NewsEntity) listview.getItemAtPosition(i);
                if (news != null && id == news.getId()) {
                    int position = i - start;
                    View view = listview.getChildAt(position);
                    //改变view的UI
                    if (view.getTag() instanceof NewsAdapterNew.NewsListHolder) {
                        NewsListHolder holder = (NewsListHolder) view.getTag();
                        String theme = SharedPrefs.getString(context, "theme", context.getString(R.string.default_theme)).split("_")[1];
                        if (theme.equals("day")) {
                            holder.title.setTextColor(Color.parseColor("#555555"));
                        } else {
                            holder.title.setTextColor(Color.parseColor("#4f4f4f"));
                        }
                    }else if (view.getTag() instanceof NewsAdapterNew.VideoListHolder){
                        NewsAdapterNew.VideoListHolder holder = (VideoListHolder) view.getTag();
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
    }

    /**
     * Returns the result of w() on the player of the first visible video row with the id. A
     * matching row whose tag is not a video holder is passed over and the scan goes on. It returns
     * -1 for a null list or when no visible video row matches.
     */
    public int getPlayPosition(ListView listView, long id) {
        if (listView != null) {
            int start = listView.getFirstVisiblePosition();
            int end = listView.getLastVisiblePosition();
            for (int i = start; i <= end; i++) {
                if (!(listView.getItemAtPosition(i) instanceof NewsEntity)) {
                    continue;
                }
                NewsEntity news = (NewsEntity) listView.getItemAtPosition(i);
                if (news != null && id == news.getId()) {
                    int position = i - start;
                    View view = listView.getChildAt(position);
                    if (view.getTag() instanceof NewsAdapterNew.VideoListHolder) {
                        VideoListHolder holder = (VideoListHolder) view.getTag();
                        return holder.player.w();
                    }else if (view.getTag() instanceof NewsAdapterNew.VideoHolder) {
                        VideoHolder holder = (VideoHolder) view.getTag();
                        return holder.player.w();
                    }
                }
            }
        }
        return -1;
    }
}
