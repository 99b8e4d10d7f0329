// Stand-in for React Native's com.facebook.react.bridge.UiThreadUtil, which no registry serves
// with this member: only what this project calls.
package com.facebook.react.bridge;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    private static Handler mainHandler;

    /**
     * The main thread's Handler, made on the first call.
     */
    public static synchronized Handler a() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
