/*
 * Draws the content and then a rounded-rectangle border over it in one of three ways. With
 * fillArea set, the whole rounded rect is filled with the brush. When the horizontal corner radius
 * is smaller than half the stroke, a filled rounded rect is drawn under a clip built from the area
 * inset by strokeWidth on each side. Otherwise the border is stroked at topLeft with borderSize
 * and a corner radius shrunk by halfStroke.
 */
package app.flow;

import graphics.draw.ColorFilter2;
import draw.ContentDrawScope;
import draw.DrawContext;
import graphics.draw.DrawScope;

import graphics.Brush;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RoundRectBorderDrawer implements Function1 {
    public final boolean fillArea;
    public final Brush brush;
    public final long cornerRadius;
    public final float halfStroke;
    public final float strokeWidth;
    public final long topLeft;
    public final long borderSize;
    public final ColorFilter2 stroke;

    public RoundRectBorderDrawer(boolean fillArea, Brush brush, long cornerRadius, float halfStroke, float strokeWidth, long topLeft, long borderSize, ColorFilter2 stroke) {
        this.fillArea = fillArea;
        this.brush = brush;
        this.cornerRadius = cornerRadius;
        this.halfStroke = halfStroke;
        this.strokeWidth = strokeWidth;
        this.topLeft = topLeft;
        this.borderSize = borderSize;
        this.stroke = stroke;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        ContentDrawScope scope = (ContentDrawScope) p0;
        scope.drawContent();
        boolean fillArea = this.fillArea;
        Brush brush = this.brush;
        long cornerRadius = this.cornerRadius;
        if (fillArea) {
            DrawScope.drawRoundRect(scope, brush, 0L, 0L, cornerRadius, 0.0f, null, null, 0, 246);
        } else {
            // the upper 32 bits hold the horizontal radius as float bits
            float radiusX = Float.intBitsToFloat((int) (cornerRadius >> 32));
            float halfStroke = this.halfStroke;
            // Example: a radius of 2 with halfStroke 3 gives 2 < 3, so the clipped fill is used; a
            // radius of 8 would take the stroked branch.
            if (radiusX < halfStroke) {
                float width = Float.intBitsToFloat((int) (scope.getSize() >> 32));
                float strokeWidth = this.strokeWidth;
                float right = width - strokeWidth;
                // Right and bottom are the size minus strokeWidth, so a 100 by 40 area with stroke
                // 4 gives a clip rect from 4,4 to 96,36.
                float bottom = Float.intBitsToFloat((int) (scope.getSize() & 0xffffffffL)) - strokeWidth;
                DrawContext drawContext = scope.getDrawContext();
                // The size is captured before the save so that it can be restored afterwards.
                long previousSize = drawContext.getSize();
                drawContext.getCanvas().save();
                try {
                    drawContext.transform.clipRect(strokeWidth, strokeWidth, right, bottom, 0);
                    DrawScope.drawRoundRect(scope, brush, 0L, 0L, cornerRadius, 0.0f, null, null, 0, 246);
                } finally {
                    // Running this in finally undoes the save even if drawing throws, which keeps
                    // canvas saves and restores paired.
                    BinInfoMapper.restoreCanvas(drawContext, previousSize);
                }
            } else {
                long shrunkRadius = CornerRadiusMath.shrink(cornerRadius, halfStroke);
                DrawScope.drawRoundRect(scope, brush, this.topLeft, this.borderSize, shrunkRadius, 0.0f, this.stroke, null, 0, 208);
            }
        }
        return Unit.INSTANCE;
    }
}
