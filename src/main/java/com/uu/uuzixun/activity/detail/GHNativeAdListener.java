/*
 * Receives native ad results for the publisher list and places each ad into items. Every answer,
 * filled, empty or failed, removes the head of the activity's pendingExposures queue, so answers
 * are matched to requests by order. A filled answer is inserted at its holder's position. The
 * other two mark that position false in exposedPositions.
 */
package com.uu.uuzixun.activity.detail;

import android.util.Log;

import com.iflytek.voiceads.AdError;
import com.iflytek.voiceads.IFLYNativeListener;
import com.iflytek.voiceads.NativeADDataRef;
import com.uu.uuzixun.adapter.NativeAdHolder;

import java.util.List;

class GHNativeAdListener implements IFLYNativeListener {

    final GHDetailActivity activity;

    GHNativeAdListener(GHDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onADLoaded(List<NativeADDataRef> list) {
        if (list.size() > 0) {
            final NativeAdHolder adHolder = activity.pendingExposures.remove();
            adHolder.setNativeAd(list.get(0));

            // Only the first ad in the list is used, and inserting it shifts later items down by
            // one.
            activity.items.add(adHolder.getPosition(), adHolder);
            activity.adapter.notifyDataSetChanged();
            activity.listView.addOnLayoutChangeListener(new GHAdLayoutChangeListener(this, adHolder));
            Log.e("MyCol", "onADLoaded");
        } else {
            // An empty list answers the request too: it is dequeued and its position marked false.
            activity.exposedPositions.put(activity.pendingExposures.remove().getPosition(), false);
            Log.e("MyCol", "NOADReturn");
        }
    }

    @Override
    public void onAdFailed(AdError adError) {
        activity.exposedPositions.put(activity.pendingExposures.remove().getPosition(), false);
        Log.e("MyCol", adError.getErrorCode() + adError.getErrorDescription());
    }
}
