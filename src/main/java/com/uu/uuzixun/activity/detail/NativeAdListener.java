package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.uu.uuzixun.adapter.NativeAdHolder;

import java.util.List;

/**
 * Places a loaded native ad into the news list at the slot of the next queued holder.
 */
class NativeAdListener implements IFLYNativeListener{
    final VideoDetailActivity activity;
    NativeAdListener(VideoDetailActivity videoDetailActivity) {
        this.activity = videoDetailActivity;
    }

    /**
     * 广告加载回调
     */
    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0) {
            // Each load, empty result or failure consumes one holder, so callbacks must match queued
            // holders in order.
            NativeAdHolder holder = activity.exposureQueue.remove();
            holder.setNativeAd(list.get(0));
            activity.newsItems.add(holder.getPosition(), holder);
            activity.newsAdapter.notifyDataSetChanged();
            // Listens for the list's layout with the ad inserted, for this holder.
            activity.adListView.addOnLayoutChangeListener(new AdLayoutChangeListener(this, holder));
            Log.e("MyCol", "onADLoaded");
        } else {
            activity.exposedPositions.put(activity.exposureQueue.remove().getPosition(), false);
            Log.e("MyCol", "NOADReturn");
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        NativeAdHolder holder = activity.exposureQueue.remove();
        // On failure the holder is dropped, and its position is marked false in exposedPositions.
        activity.exposedPositions.put(holder.getPosition(), false);
        Log.e("MyCol", adError.getErrorCode() + adError.getErrorDescription());
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {}
}
