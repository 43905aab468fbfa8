/*
 * Static helper that turns clipping to the outline on or off.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setClipToOutline {
    public static void setClipToOutline(RenderNode target, boolean value) {
        target.setClipToOutline(value);
    }
}
