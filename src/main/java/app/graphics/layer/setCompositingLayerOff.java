/*
 * Turns off the RenderNode's compositing layer with setUseCompositingLayer(false), passing the
 * given paint along.
 */
package app.graphics.layer;

import android.graphics.Paint;
import android.graphics.RenderNode;

public final class setCompositingLayerOff {
    public static void setCompositingLayerOff(RenderNode target, Paint defaultPaint) {
        target.setUseCompositingLayer(false, defaultPaint);
    }
}
