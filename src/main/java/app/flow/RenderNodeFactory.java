/*
 * Creates a RenderNode named for the edge-effect overscroll drawing.
 */
package app.flow;

import android.graphics.RenderNode;

public final class RenderNodeFactory {
    public static RenderNode create() {
        return new RenderNode("AndroidEdgeEffectOverscrollEffect");
    }
}
