/*
 * Inflates a header once in the constructor and hands it to the base layout. onUIChange, which the
 * base calls on every state change, picks the text from the status. For the pull states it also
 * uses whether the header is fully pulled out. The spinner shows only while loading.
 */
package com.uu.uuzixun.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.uu.uuzixun.R;

/**
 * A {@link PtrFrameLayout} with a header of a spinner and a line of text that tells the pull's
 * state.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private TextView mText;
    private View mProgress;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header is inflated without a parent. setHeaderView adds it with match-parent width
        // and wrap-content height.
        View header = View.inflate(context, R.layout.ptr_classic_header, null);
        mText = (TextView) header.findViewById(R.id.ptr_classic_text);
        mProgress = header.findViewById(R.id.ptr_classic_progress);
        setHeaderView(header);
    }

    @Override
    protected void onUIChange(byte status, boolean overHeader) {
        int text;
        if (status == PTR_STATUS_LOADING) {
            text = R.string.ptr_refreshing;
        } else if (status == PTR_STATUS_COMPLETE) {
            text = R.string.ptr_refresh_complete;
        } else {
            // INIT and PREPARE both land here. overHeader is true only when a release now would
            // start a refresh.
            text = overHeader ? R.string.ptr_release_to_refresh : R.string.ptr_pull_down;
        }
        mText.setText(text);
        mProgress.setVisibility(status == PTR_STATUS_LOADING ? View.VISIBLE : View.GONE);
    }
}
