/*
 * Static helper that sets a RenderNode's rotation around the Z axis.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setRotationZ {
    public static void setRotationZ(RenderNode target, float value) {
        target.setRotationZ(value);
    }
}
