/*
 * Recomputes a background node's outline from its shape, using the draw scope's current canvas
 * size and layout direction, and stores it in lastOutline.
 */
package app.flow;

import app.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import node.LayoutNodeDrawScope;

public final class OutlineUpdater implements Function0 {
    public final BackgroundNode node;
    public final LayoutNodeDrawScope drawScope;

    public OutlineUpdater(BackgroundNode node, LayoutNodeDrawScope drawScope) {
        this.node = node;
        this.drawScope = drawScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        BackgroundNode node = this.node;
        Shape shape = node.shape;
        LayoutNodeDrawScope drawScope = this.drawScope;
        // The draw scope also serves as the density argument. A change in size, direction or
        // density takes effect only after this runs again.
        node.lastOutline = shape.createOutline(drawScope.canvasScope.getSize(), drawScope.getLayoutDirection(), drawScope);
        return Unit.INSTANCE;
    }
}
