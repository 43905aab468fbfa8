/*
 * Queries ActivityManager for up to maxNum recorded process exit reasons of a package; passing pid
 * 0 matches every process of that package.
 */
package app.adapters;

import android.app.ActivityManager;

import java.util.List;

public final class ActivityManagerExitReasons {
    public static List historicalExitReasons(ActivityManager activityManager, String packageName, int maxNum) {
        return activityManager.getHistoricalProcessExitReasons(packageName, 0, maxNum);
    }
}
