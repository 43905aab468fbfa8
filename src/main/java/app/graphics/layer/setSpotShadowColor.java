/*
 * Static helper that sets the spot shadow color of a RenderNode.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setSpotShadowColor {
    public static void setSpotShadowColor(RenderNode target, int value) {
        target.setSpotShadowColor(value);
    }
}
