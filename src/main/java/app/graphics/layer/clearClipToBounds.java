/*
 * Static helper that turns off bounds clipping on a RenderNode.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class clearClipToBounds {
    public static void clearClipToBounds(RenderNode target) {
        target.setClipToBounds(false);
    }
}
