package com.iflytek.voiceads;

import java.util.List;

/** Stand-in for the iFLYTEK voiceads native ad SDK: native ad callbacks. */
public interface IFLYNativeListener {
    void onADLoaded(List<NativeADDataRef> list);

    void onAdFailed(AdError error);

    void onConfirm();

    void onCancel();
}
