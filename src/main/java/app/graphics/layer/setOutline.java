/*
 * Static helper that applies the given Outline to a RenderNode.
 */
package app.graphics.layer;

import android.graphics.Outline;
import android.graphics.RenderNode;

public final class setOutline {
    public static void setOutline(RenderNode target, Outline value) {
        target.setOutline(value);
    }
}
