/*
 * Static helper that sets a RenderNode's vertical pivot to the value.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setPivotY {
    public static void setPivotY(RenderNode target, float value) {
        target.setPivotY(value);
    }
}
