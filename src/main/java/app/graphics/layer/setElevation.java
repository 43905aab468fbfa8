/*
 * Static helper that sets a RenderNode's elevation to the value.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setElevation {
    public static void setElevation(RenderNode target, float value) {
        target.setElevation(value);
    }
}
