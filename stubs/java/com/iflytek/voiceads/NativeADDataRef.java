package com.iflytek.voiceads;

import android.view.View;

/** Stand-in for the iFLYTEK voiceads native ad SDK: one native ad's content. */
public class NativeADDataRef {
    private String title;
    private String subTitle;
    private String image;
    private String icon;
    private String adSourceMark;
    private boolean exposured;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImage() {
        return image;
    }

    public String getIcon() {
        return icon;
    }

    public String getAdSourceMark() {
        return adSourceMark;
    }

    public boolean isExposured() {
        return exposured;
    }

    public boolean onExposured(View view) {
        exposured = true;
        return true;
    }

    /**
     * Does nothing here; the SDK reports the click and opens the ad's target.
     */
    public void onClicked(View view) {
    }
}
