/*
 * Marks a RenderNode as having no overlapping rendering.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setOverlappingOff {
    public static void setOverlappingOff(RenderNode target) {
        target.setHasOverlappingRendering(false);
    }
}
