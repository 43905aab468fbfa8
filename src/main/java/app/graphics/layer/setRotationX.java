/*
 * Static helper that sets a RenderNode's rotation around the X axis.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setRotationX {
    public static void setRotationX(RenderNode target, float value) {
        target.setRotationX(value);
    }
}
