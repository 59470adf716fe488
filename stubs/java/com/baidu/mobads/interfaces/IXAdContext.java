/*
 * Declares pre-roll ad request methods only; as an interface it runs nothing.
 */
package com.baidu.mobads.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

/** Stand-in for the Baidu mobads SDK: a pre-roll ad request. */
public interface IXAdContext {
    void setActivity(Activity activity);

    void setVideoDisplayBase(ViewGroup base);

    void setVideoDisplayBaseWidth(int width);

    void setVideoDisplayBaseHeight(int height);

    void setAdServerRequestingTimeout(int ms);

    void setAdCreativeLoadingTimeout(int ms);

    IXLinearAdSlot newPrerollAdSlot(String slotId, int maxDuration, int maxCount);

    void addEventListener(String type, IOAdEventListener listener);

    void submitRequest();

    void setActivityState(IXAdConstants4PDK.ActivityState state);

    IXLinearAdSlot getSlotById(String slotId);
}
