/*
 * Sizes a render node by placing its bounds at 0,0 with the given width and height.
 */
package app.flow;

import android.graphics.RenderNode;

public final class RenderNodeUtils {
    public static void setSize(RenderNode renderNode, int width, int height) {
        renderNode.setPosition(0, 0, width, height);
    }
}
