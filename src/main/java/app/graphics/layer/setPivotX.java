/*
 * Static helper that sets a RenderNode's horizontal pivot to the value.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setPivotX {
    public static void setPivotX(RenderNode target, float value) {
        target.setPivotX(value);
    }
}
