/*
 * Places scrolled content by moving the child against the scroll position along the node's axis.
 * It reads the current scroll, clamps it to 0..maxScroll, and places the placeable at minus that
 * amount on the vertical or horizontal axis.
 */
package app.flow;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.Placeable;

public final class ScrollPlacement implements Function1 {
    public final ScrollingLayoutNode node;
    public final int maxScroll;
    public final Placeable placeable;

    public ScrollPlacement(ScrollingLayoutNode node, int maxScroll, Placeable placeable) {
        this.node = node;
        this.maxScroll = maxScroll;
        this.placeable = placeable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p0) {
        Placeable.PlacementScope scope = (Placeable.PlacementScope) p0;
        int scroll = this.node.scrollState.value.getIntValue();
        // Example: with maxScroll 300, a scroll of 450 places the child at -300, and a scroll of
        // -5 places it at 0.
        if (scroll < 0) {
            scroll = 0;
        }
        if (scroll > this.maxScroll) {
            scroll = this.maxScroll;
        }
        int offset = -scroll;
        boolean vertical = this.node.isVertical;
        int x = vertical ? 0 : offset;
        int y = !vertical ? 0 : offset;
        // The flag is set only around the placement call and then cleared, so the scope returns to
        // its earlier state.
        scope.motionFrameOfReference = true;
        // placeRelative mirrors x in right-to-left layouts.
        Placeable.PlacementScope.placeRelative(scope, this.placeable, x, y);
        Unit unit = Unit.INSTANCE;
        scope.motionFrameOfReference = false;
        return Unit.INSTANCE;
    }
}
