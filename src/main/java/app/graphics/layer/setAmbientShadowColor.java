/*
 * Static helper that sets the ambient shadow color of a RenderNode.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setAmbientShadowColor {
    public static void setAmbientShadowColor(RenderNode target, int value) {
        target.setAmbientShadowColor(value);
    }
}
