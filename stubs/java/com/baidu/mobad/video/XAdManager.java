package com.baidu.mobad.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.baidu.mobads.interfaces.IXAdConstants4PDK;
import com.baidu.mobads.interfaces.IXAdContext;
import com.baidu.mobads.interfaces.IXAdManager;
import com.baidu.mobads.interfaces.IXLinearAdSlot;
import com.baidu.mobads.openad.interfaces.event.IOAdEvent;
import com.baidu.mobads.openad.interfaces.event.IOAdEventListener;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Baidu mobads SDK: pre-roll requests fill no ad; submitRequest ends in EVENT_ERROR on the main thread. */
public class XAdManager implements IXAdManager {
    private static final XAdManager INSTANCE = new XAdManager();

    public static IXAdManager getInstance(Context context) {
        return INSTANCE;
    }

    @Override
    public IXAdContext newAdContext() {
        return new AdContext();
    }

    static class AdContext implements IXAdContext, IXLinearAdSlot {
        private final Map<String, IOAdEventListener> listeners = new HashMap<String, IOAdEventListener>();

        /**
         * This is empty here, as are the other view, size and timeout setters. The real SDK uses
         * these values to place the video ad and time its request.
         */
        public void setActivity(Activity activity) {
        }

        public void setVideoDisplayBase(ViewGroup base) {
        }

        public void setVideoDisplayBaseWidth(int width) {
        }

        public void setVideoDisplayBaseHeight(int height) {
        }

        public void setAdServerRequestingTimeout(int ms) {
        }

        public void setAdCreativeLoadingTimeout(int ms) {
        }

        public IXLinearAdSlot newPrerollAdSlot(String slotId, int maxDuration, int maxCount) {
            return this;
        }

        public void addEventListener(String type, IOAdEventListener listener) {
            listeners.put(type, listener);
        }

        public void submitRequest() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    IOAdEventListener listener = listeners.get("EVENT_ERROR");
                    if (listener != null) {
                        listener.run(new IOAdEvent() {
                            public String getType() {
                                return "EVENT_ERROR";
                            }
                        });
                    }
                }
            });
        }

        public void setActivityState(IXAdConstants4PDK.ActivityState state) {
        }

        public IXLinearAdSlot getSlotById(String slotId) {
            return this;
        }

        public void start() {
        }
    }
}
