/*
 * Creates a new RenderNode whose debug name is "graphicsLayer".
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class createRenderNode {
    public static RenderNode createRenderNode() {
        return new RenderNode("graphicsLayer");
    }
}
