/*
 * Holds the state of one native ad slot in a list: its list position, the ad object that makes
 * requests, the returned ad data, its view, and whether it has loaded. Construction starts a
 * request at once with loaded set to false. The data, view and loaded flag are filled in later
 * through the setters.
 */
package com.uu.uuzixun.adapter;

import android.util.Log;
import android.view.View;

import com.iflytek.voiceads.IFLYNativeAd;
import com.iflytek.voiceads.NativeADDataRef;

public class NativeAdHolder {
    private boolean loaded;
    private NativeADDataRef nativeAd;
    private int position;
    private View adView;
    private IFLYNativeAd iflyAd;
    public NativeAdHolder(int position, IFLYNativeAd iflyAd) {
        loaded = false;
        this.position = position;
        this.iflyAd = iflyAd;
        // Asks for a single ad; the result does not come back through this class, so it must be
        // stored with setNativeAd and setLoaded.
        iflyAd.loadAd(1);
        Log.e("IFLYAd","zxczxc");
    }

    public NativeADDataRef getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(NativeADDataRef nativeAd) {
        this.nativeAd = nativeAd;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public View getAdView() {
        return adView;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public IFLYNativeAd getIflyAd() {
        return iflyAd;
    }
    
}
