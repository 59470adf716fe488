/*
 * Relays login and logout events to registered account callbacks through one process-wide instance
 * whose listener map and optional registration hook are static. Callers register callbacks under
 * string keys, then IssuedMonitor or IssuedLogout schedules delivery 300 ms later on the calling
 * thread's Handler. The hook given to the getInstance call that creates the instance is told each
 * time a callback is registered.
 */
package com.uu.uuzixun.lib.monitor;

import android.os.Handler;

import com.uu.uuzixun.model.User;
import com.uu.uuzixun.model.account.IAccountPresenterCallBack;
import com.uu.uuzixun.model.account.RealTimeLoginCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoginMonitor {

    private static LoginMonitor mMonitor;
    /**
     * Keyed by a caller-chosen string; registering an existing key replaces the earlier callback,
     * so each key holds at most one listener.
     */
    private static Map<String, IAccountPresenterCallBack> mMonitorMap = new HashMap<String, IAccountPresenterCallBack>();
    private static RealTimeLoginCallback mRegisterCallback;



    /**
     * 发送实时登录信息通知
     * @param user 当前用户
     */
    public void IssuedMonitor(final User user) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the map is read when the task fires, so callbacks registered during the
        // delay also receive the user.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Iterator<Map.Entry<String, IAccountPresenterCallBack>> iterator = mMonitorMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    IAccountPresenterCallBack callBack = iterator.next().getValue();
                    // Null callbacks stored by register are skipped.
                    if (callBack != null) {
                        callBack.callbackResult(user);
                    }
                }
            }
        }, 300);
    }

    /**
     * 发送实时退出信息通知
     */
    public void IssuedLogout() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Iterator<Map.Entry<String, IAccountPresenterCallBack>> iterator = mMonitorMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    IAccountPresenterCallBack callBack = iterator.next().getValue();
                    if (callBack != null) {
                        callBack.logoutCallback();
                    }
                }
            }
        }, 300);
    }

    public static LoginMonitor getInstance() {
        if (mMonitor == null) {
            mMonitor = new LoginMonitor();
        }
        return mMonitor;
    }

    /**
     * The callback is stored only when this call creates the instance; if getInstance() already
     * ran, the argument has no effect.
     */
    public static LoginMonitor getInstance(RealTimeLoginCallback loginCallback) {
        if (mMonitor == null) {
            mMonitor = new LoginMonitor();
            mRegisterCallback = loginCallback;
        }
        return mMonitor;
    }

    public void register(IAccountPresenterCallBack callBack, String key) {
        mMonitorMap.put(key, callBack);
        if (mRegisterCallback != null) {
            mRegisterCallback.registerCallback();
        }
    }
}
