/*
 * Reads the free system memory from ActivityManager and treats less than one million bytes as low
 * memory.
 */
package ru.dalmenix.search2.utils;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryCompat {
    public static Long getAvailableMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.getMemoryInfo(mi);
            return mi.availMem;
        } else {
            // Without the service, reports unlimited memory, so isLowMemory returns false.
            return Long.MAX_VALUE;
        }
    }

    public static boolean isLowMemory(Context context) {
        return getAvailableMemory(context) < 1000000;
    }
}
