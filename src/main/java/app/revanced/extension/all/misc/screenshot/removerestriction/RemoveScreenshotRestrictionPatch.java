package app.revanced.extension.all.misc.screenshot.removerestriction;

import android.view.Window;
import android.view.WindowManager;

/**
 * Sets window flags for its callers, leaving out FLAG_SECURE so that screenshots stay allowed.
 */
public final class RemoveScreenshotRestrictionPatch {

    private RemoveScreenshotRestrictionPatch() {
    }

    public static void addFlags(Window window, int flags) {
        window.addFlags(flags & ~WindowManager.LayoutParams.FLAG_SECURE);
    }

    public static void setFlags(Window window, int flags, int mask) {
        window.setFlags(flags & ~WindowManager.LayoutParams.FLAG_SECURE, mask & ~WindowManager.LayoutParams.FLAG_SECURE);
    }
}
