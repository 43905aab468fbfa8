/*
 * Static helper that resets a RenderNode's pivot to its default.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class resetPivot {
    public static void resetPivot(RenderNode target) {
        target.resetPivot();
    }
}
