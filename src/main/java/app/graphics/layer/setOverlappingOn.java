/*
 * Marks a RenderNode as having overlapping rendering.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setOverlappingOn {
    public static void setOverlappingOn(RenderNode target) {
        target.setHasOverlappingRendering(true);
    }
}
