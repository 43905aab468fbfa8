/*
 * Builds a RenderEffect that shifts content by zero pixels on both axes.
 */
package app.graphics;

import android.graphics.RenderEffect;

public final class RenderEffects {
    public static RenderEffect createZeroOffsetEffect() {
        return RenderEffect.createOffsetEffect(0f, 0f);
    }
}
