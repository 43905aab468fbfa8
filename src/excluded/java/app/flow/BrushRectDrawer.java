/*
 * Draws the node's own content, then paints a rectangle with a brush over it. The position, size
 * and draw style are fixed when the object is constructed and reused on every draw.
 */
package app.flow;

import draw.ContentDrawScope;
import graphics.draw.DrawScope;
import graphics.draw.DrawStyle;

import graphics.Brush;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BrushRectDrawer implements Function1 {
    public final Brush brush;
    /**
     * topLeft and size are packed longs that go unchanged into drawRect.
     */
    public final long topLeft;
    public final long size;
    public final DrawStyle style;

    public BrushRectDrawer(Brush brush, long topLeft, long size, DrawStyle style) {
        this.brush = brush;
        this.topLeft = topLeft;
        this.size = size;
        this.style = style;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        ContentDrawScope scope = (ContentDrawScope) p0;
        // Content is drawn before the rectangle, so the rectangle ends up on top of it.
        scope.drawContent();
        DrawScope.drawRect(scope, this.brush, this.topLeft, this.size, 0.0f, this.style, null, 0, 104);
        return Unit.INSTANCE;
    }
}
