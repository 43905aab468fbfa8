/*
 * Function whose kind chooses between drawing and a static call. Kind 0 draws the content and then
 * fills a generic outline's path with a brush on top. Any other kind passes the two captured
 * objects and a Long argument to d22.b, so the types of first and second depend on kind.
 */
package app.flow;

import draw.ContentDrawScope;
import graphics.draw.DrawScope;

import graphics.Brush;
import graphics.Outline;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import yads.d22;
import yads.in5;
import yads.s22;

public final class OutlineDrawer implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public OutlineDrawer(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                Outline.Generic outline = (Outline.Generic) this.first;
                Brush brush = (Brush) this.second;
                ContentDrawScope scope = (ContentDrawScope) p0;
                // Content comes first, so the path is painted over it.
                scope.drawContent();
                DrawScope.drawPath(scope, outline.path, brush, 0.0f, null, null, 0, 60);
                return Unit.INSTANCE;
            default:
                // p0 must be a non-null Long, because unboxing null throws.
                return d22.b((s22) this.first, (in5) this.second, ((Long) p0).longValue());
        }
    }
}
