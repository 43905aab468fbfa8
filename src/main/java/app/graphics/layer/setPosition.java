/*
 * Sets a RenderNode's bounds from left, top, right and bottom integer coordinates.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setPosition {
    public static void setPosition(RenderNode target, int left, int top, int right, int bottom) {
        target.setPosition(left, top, right, bottom);
    }
}
