package com.uu.uuzixun.activity;

import android.util.Log;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.uu.uuzixun.adapter.NativeAdHolder;

import java.util.List;

/**
 * Each ad request has a NativeAdHolder queued in adQueue, and each reply takes the queue head.
 * Replies are therefore matched to requests in order. A loaded ad is inserted into entities at its
 * holder's position, and a failure or an empty reply marks that position false in adStates.
 */
class SearchNativeAdListener implements IFLYNativeListener {

    final SearchActivity searchActivity;

    SearchNativeAdListener(SearchActivity who){ searchActivity = who; }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0) {
            NativeAdHolder holder = searchActivity.adQueue.remove();
            holder.setNativeAd(list.get(0));
            searchActivity.entities.add(holder.getPosition(), holder);
            searchActivity.newsAdapter.notifyDataSetChanged();
            searchActivity.resultListView.addOnLayoutChangeListener(new NativeAdLayoutListener(this, holder));
            Log.e("MyCol", "onADLoaded");
        } else {
            searchActivity.adStates.put(searchActivity.adQueue.remove().getPosition(), false);
            Log.e("MyCol", "NOADReturn");
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        searchActivity.adStates.put(searchActivity.adQueue.remove().getPosition(), false);
        Log.e("MyCol", adError.getErrorCode() + adError.getErrorDescription());
    }

    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

}
