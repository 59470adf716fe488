/*
 * Installs its own scroll listener once and forwards each scroll to any outside listener before
 * checking for the bottom. The footer is made in the constructor and added by the two-argument
 * setAdapter. Its state code, the bottom flag and the load-over flag together decide whether
 * checkBottom calls onUpload. The footer must go back to 2 after a page arrives, or no later page
 * is asked for.
 */
package com.uu.uuzixun.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.uuzixun.R;

/**
 * A list that asks its {@link OnUpLoadListener} for the next page when it is scrolled to its
 * bottom. The footer tells the state: 0 loading, 1 no more data, 2 idle. It asks only while the
 * footer is idle, once per arrival at the bottom, and never after {@link #onLoadOver()}.
 */
public class UploadListView extends ListView {

    public interface OnUpLoadListener {
        void onUpload();
    }

    private final View mFooter;
    private final View mFooterProgress;
    private final TextView mFooterText;
    /**
     * The footer starts idle, so the first arrival at the bottom may ask for a page.
     */
    private int mFootType = 2;
    /**
     * This is true from the call to onUpload until the list leaves the bottom. It keeps repeated
     * scroll events at the bottom from asking twice.
     */
    private boolean mAtBottom;
    private boolean mLoadOver;
    private OnUpLoadListener mUpLoadListener;
    private OnScrollListener mOuterListener;

    public UploadListView(Context context) {
        this(context, null);
    }

    public UploadListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public UploadListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFooter = View.inflate(context, R.layout.upload_list_footer, null);
        mFooterProgress = mFooter.findViewById(R.id.upload_footer_progress);
        mFooterText = (TextView) mFooter.findViewById(R.id.upload_footer_text);
        // This calls super because this class's setOnScrollListener only stores an outer listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (mOuterListener != null) mOuterListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (mOuterListener != null) mOuterListener.onScroll(view, first, visible, total);
                checkBottom(first, visible, total);
            }
        });
    }

    private void checkBottom(int first, int visible, int total) {
        // There must be more items than headers plus footers, so an empty list showing only its
        // footer is not at the bottom. Example: 20 rows and 1 footer give a total of 21. With
        // first 15 and 6 visible, 15 + 6 = 21 ≥ 21, so the list is at the bottom.
        boolean atBottom = total > getHeaderViewsCount() + getFooterViewsCount() && first + visible >= total;
        if (atBottom && !mAtBottom && mFootType == 2 && !mLoadOver && mUpLoadListener != null) {
            mAtBottom = true;
            mUpLoadListener.onUpload();
        } else if (!atBottom) {
            mAtBottom = false;
        }
    }

    /**
     * Sets the adapter with the footer below its rows.
     */
    public void setAdapter(ListAdapter adapter, Context context) {
        // The footer is added only once, however often this is called.
        if (getFooterViewsCount() == 0) {
            // The footer is not selectable. It is added before setAdapter, which older Android
            // versions require for footers.
            addFooterView(mFooter, null, false);
        }
        setAdapter(adapter);
    }

    /**
     * Outside listeners are told of every scroll; the bottom is still watched by this list.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // super is not called here, so the internal listener stays installed and keeps watching
        // the bottom.
        mOuterListener = l;
    }

    public void setOnUpLoadListener(OnUpLoadListener listener) {
        mUpLoadListener = listener;
    }

    /**
     * @param type 0 loading, 1 no more data, 2 idle
     */
    public void setFooterView(int type) {
        mFootType = type;
        // The spinner shows only for 0. Any type other than 0 or 1 shows the idle text.
        mFooterProgress.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        mFooterText.setText(type == 0 ? R.string.upload_loading : type == 1 ? R.string.upload_no_more : R.string.upload_idle);
    }

    public int getFootType() {
        return mFootType;
    }

    /**
     * Forgets that the bottom was reached and that the data had ended, as after a reload.
     */
    public void daoClear() {
        mAtBottom = false;
        mLoadOver = false;
    }

    /**
     * The data has ended: no more pages are asked for and the footer says so.
     */
    public void onLoadOver() {
        mLoadOver = true;
        setFooterView(1);
    }
}
