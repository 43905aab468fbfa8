/*
 * Static helper that sets a RenderNode's rotation around the Y axis.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setRotationY {
    public static void setRotationY(RenderNode target, float value) {
        target.setRotationY(value);
    }
}
