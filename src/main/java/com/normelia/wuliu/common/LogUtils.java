package com.normelia.wuliu.common;

import android.util.Log;

/**
 * Logging helper plus a global double-click guard.
 */
public class LogUtils {

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    private static long lastClickTime;

    /**
     * Synchronized so concurrent callers see one shared timestamp. A click within 400 ms of the
     * last accepted click is reported as fast and does not reset the window.
     */
    public synchronized static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 400) {
            return true;
        } else {
            lastClickTime = time;
            return false;
        }
    }
}
