/*
 * Static helper that sets a RenderNode's camera distance to the value.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setCameraDistance {
    public static void setCameraDistance(RenderNode target, float value) {
        target.setCameraDistance(value);
    }
}
