/*
 * Static helper that sets a RenderNode's horizontal translation to the value.
 */
package app.graphics.layer;

import android.graphics.RenderNode;

public final class setTranslationX {
    public static void setTranslationX(RenderNode target, float value) {
        target.setTranslationX(value);
    }
}
