/*
 * Draw block that draws two segments against the scope's height, both in the same color. The first
 * is a full 0 to 1 segment using the strokeWidth field; the second is a 0 to radius segment using
 * the size field.
 */
package app.ui2;

import graphics.draw.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StrokeDrawer implements Function1 {
    public final int color;
    public final float radius;
    public final long size;
    public final long strokeWidth;

    /**
     * The constructor takes its arguments in a different order from the fields, so callers pass
     * radius first and size last.
     */
    public StrokeDrawer(float radius, int color, long strokeWidth, long size) {
        this.strokeWidth = strokeWidth;
        this.color = color;
        this.radius = radius;
        this.size = size;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        float intBitsToFloat = Float.intBitsToFloat((int) (drawScope.getSize() & 4294967295L));
        long strokeWidth = this.strokeWidth;
        int color = this.color;
        TrackDrawing.drawSegment(drawScope, 0.0f, 1.0f, strokeWidth, intBitsToFloat, color);
        TrackDrawing.drawSegment(drawScope, 0.0f, this.radius, this.size, intBitsToFloat, color);
        return Unit.INSTANCE;
    }
}
