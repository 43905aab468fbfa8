/*
 * Static helper that sets a RenderNode's horizontal scale to the value.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setScaleX {
    public static void setScaleX(RenderNode target, float value) {
        target.setScaleX(value);
    }
}
