/*
 * Applies the given RenderEffect to a RenderNode through its setRenderEffect.
 */
package app.graphics.layer;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;

public final class setRenderEffect {
    public static void setRenderEffect(RenderNode target, RenderEffect value) {
        target.setRenderEffect(value);
    }
}
