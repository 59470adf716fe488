/*
 * Horizontal strip of category tabs built from a list of SubEntity. setDatas inflates one item per
 * entry into mGallery and keeps its TextView in mTvs at the same index. A tap or setSelection
 * marks one tab as chosen: it notifies the listener, restyles the new tab and restores the
 * previous one. The colours come from the "theme" preference, and the index is recorded in
 * lastItem so repeating the same choice does nothing. setSelection also scrolls this view so the
 * chosen tab is centred.
 */
package com.uu.uuzixun.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.uuzixun.R;
import com.uu.uuzixun.base.SharedPrefs;
import com.uu.uuzixun.model.toolbar.SubEntity;

import java.util.ArrayList;
import java.util.List;

public class HeadHorizontalScrollView extends HorizontalScrollView {
    List<SubEntity> mDatas = null;
    /**
     * Parallel to mDatas: mTvs.get(i) is the label of mDatas.get(i), which lets lastItem restyle a
     * tab by its index.
     */
    List<TextView> mTvs = null;
    private HorizontalScrollView mScroll;
    /**
     * -1 means no tab has been chosen yet, so there is no previous tab to restore.
     */
    int lastItem = -1;// 最后一个点击的项目
    private LinearLayout mGallery;
    ISubEntityClickListener mBannerListener;
    private LayoutInflater mInflater;
    /**
     * Pixels subtracted from the raw left edge in scrollToChild for any tab but the first; it is
     * only used to detect a change in target.
     */
    private int scrollOffset = 52;
    private int lastScrollX = 0;
    Context mContext;

    public HeadHorizontalScrollView(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    public HeadHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    public HeadHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // The inflated layout is added as this scroll view's single child, and mGallery inside it
        // holds the tabs.
        View parent = mInflater.inflate(R.layout.head_horizontalscrollview_layout, null, false);
        mGallery = (LinearLayout) parent.findViewById(R.id.gallery);
        mScroll = (HorizontalScrollView) parent
                .findViewById(R.id.horizontalscrollview);
        addView(parent);
    }

    public void setDatas(List<SubEntity> datas) {
        // A null list is treated as empty, which leaves the strip with no tabs.
        if (datas == null) {
            datas = new ArrayList<SubEntity>();
        }
        this.mDatas = datas;
        initData();
    }

    public List<SubEntity> getmDatas() {
        return mDatas;
    }

    private void initData() {
        // Clears old tabs and labels so that calling setDatas again rebuilds the strip from
        // scratch.
        mGallery.removeAllViews();
        mTvs = new ArrayList<TextView>();
        // 为每个分类添加一个条目
        for (int i = 0; i < mDatas.size(); i++) {
            View view = mInflater.inflate(R.layout.item_head_gallery, null, false);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.recommend_gallery);


            TextView textView = (TextView) view.findViewById(R.id.tv);
            View viewLeft = view.findViewById(R.id.left);
            View viewRight = view.findViewById(R.id.right);
            textView.setText(mDatas.get(i).getCatname());
            // Every tab shows its left divider; only the last also shows the right one, closing
            // off the end of the strip.
            if (i != mDatas.size() - 1) {
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.GONE);
            } else {
                viewLeft.setVisibility(View.VISIBLE);
                viewRight.setVisibility(View.VISIBLE);
            }
            // The index is stored as a String tag and parsed back in the click handler.
            view.setTag(String.valueOf(i));
            mTvs.add(i, textView);
            layout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Without a listener, taps neither notify anyone nor change the highlight.
                    if (mBannerListener != null) {
                        if (v == null) {
                            Log.e("HeadHorizontalScrollVie", "view null");
                        }else {
                            if (v.getTag() == null) {
                                return;
                            }
                            /* 只有当和上一次点击的不同,才执行 */
                            int currentItem = Integer.valueOf((String) v.getTag());
                            if (currentItem != lastItem) {
                                mBannerListener.onBannerClick(mDatas.get(currentItem));

//						设置目标按钮被点击后的视图
                                boolean isDay = SharedPrefs.getString(mContext, "theme", mContext.getString(R.string.default_theme)).contains("day");
                                if (isDay) {
                                    mTvs.get(currentItem).setTextColor(Color.parseColor("#999999"));
                                    mTvs.get(currentItem).setBackgroundResource(R.drawable.bg_sub_entity_y);
                                } else {
                                    mTvs.get(currentItem).setTextColor(Color.parseColor("#999999"));
                                    mTvs.get(currentItem).setBackgroundResource(R.drawable.bg_sub_entity_y_night);
                                }

//						将上一个点击按钮恢复成没有被点击时的视图
                                if (lastItem != -1) {
                                    if (isDay) {
                                        mTvs.get(lastItem).setTextColor(Color.parseColor("#333333"));
                                        mTvs.get(lastItem).setBackgroundResource(R.drawable.bg_sub_entity);
                                    } else {
                                        mTvs.get(lastItem).setTextColor(Color.parseColor("#939393"));
                                        mTvs.get(lastItem).setBackgroundResource(R.drawable.bg_sub_entity_night);
                                    }
                                }
                                /* 将目前的position保存到lastItem */
                                lastItem = currentItem;
                            }
                        }

                    }
                }
            });
            mGallery.addView(view);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * With duplicate names the loop keeps the last match. An unknown name changes nothing and does
     * not scroll.
     */
    public void setSelection(String catName) {
        int item = -1;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getCatname().equals(catName)) {
                item = i;
            }
        }
        if (item != -1) {
            /* 只有当和上一次点击的不同,才执行 */
            int currentItem = item;
            if (currentItem != lastItem) {
                mBannerListener.onBannerClick(mDatas.get(currentItem));

//						设置目标按钮被点击后的视图
                boolean isDay = SharedPrefs.getString(mContext, "theme", mContext.getString(R.string.default_theme)).contains("day");
                if (isDay) {
                    mTvs.get(currentItem).setTextColor(Color.parseColor("#999999"));
                    mTvs.get(currentItem).setBackgroundResource(R.drawable.bg_sub_entity_y);
                } else {
                    mTvs.get(currentItem).setTextColor(Color.parseColor("#999999"));
                    mTvs.get(currentItem).setBackgroundResource(R.drawable.bg_sub_entity_y_night);
                }

//						将上一个点击按钮恢复成没有被点击时的视图
                if (lastItem != -1) {
                    if (isDay) {
                        mTvs.get(lastItem).setTextColor(Color.parseColor("#333333"));
                        mTvs.get(lastItem).setBackgroundResource(R.drawable.bg_sub_entity);
                    } else {
                        mTvs.get(lastItem).setTextColor(Color.parseColor("#939393"));
                        mTvs.get(lastItem).setBackgroundResource(R.drawable.bg_sub_entity_night);
                    }
                }
                /* 将目前的position保存到lastItem */
                lastItem = currentItem;
            }
            // Scrolls even when the item was already selected, since the earlier check only guards
            // the restyle and the callback.
            scrollToChild(item, 0);
        }
    }

    private void scrollToChild(int item, int offset) {

        // An empty list has no children to measure, so the method returns before getChildAt.
        if (mDatas.size() == 0) {
            return;
        }
        // scrollX only detects whether the target moved since the last call; the actual scroll
        // position is centeredX below.
        int scrollX = offset + mGallery.getChildAt(item).getLeft();

        if (item > 0 || offset > 0) {
            scrollX -= scrollOffset;
        }

        if (scrollX != lastScrollX) {
            lastScrollX = scrollX;
            // 偏移到目标位置
            int centeredX = mGallery.getChildAt(item).getMeasuredWidth() / 2 + (offset + mGallery.getChildAt(item).getLeft()) - getMeasuredWidth() / 2;
            Log.e("HeadHorizontalScrollVie", "i2" + centeredX);
            scrollTo(centeredX, 0);
        }
    }

    /**
     * Callback for choosing a tab; it receives the SubEntity behind that tab.
     */
    public static interface ISubEntityClickListener {
        void onBannerClick(SubEntity subEntity);
    }

    public void setOnGalleryClickListener(ISubEntityClickListener listener) {
        mBannerListener = listener;
    }

}
