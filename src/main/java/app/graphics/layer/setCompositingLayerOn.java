/*
 * Turns on the RenderNode's compositing layer with setUseCompositingLayer(true), passing the given
 * paint along.
 */
package app.graphics.layer;

import android.graphics.Paint;
import android.graphics.RenderNode;

public final class setCompositingLayerOn {
    public static void setCompositingLayerOn(RenderNode target, Paint defaultPaint) {
        target.setUseCompositingLayer(true, defaultPaint);
    }
}
