/*
 * Zero-argument action with two roles, chosen by kind. Kind 0 computes the rectangle to bring into
 * view for an EmptyStateStatelessContent, expresses it relative to its layout node, and returns
 * null when no rectangle is computed. Other kinds clear an InputMode flag and then run up to two
 * optional callbacks.
 */
package app.viewport;

import app.bounds.LayoutBounds;
import app.callbacks3.AlertViewDialog;
import app.callbacks3.LayoutNode;
import app.geometry.Rect2;
import app.layout.LayoutCoordinates;
import app.runtime.InputMode;
import app.text.span.Logger;
import app.util.SizeValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import fenbefen.ui.FenbefenScreenKt;

public final class BringIntoViewAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * kind is the last constructor argument, while the three objects are stored in order as first
     * to third.
     */
    public BringIntoViewAction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke() {
        Rect2 result = null;
        switch (kind) {
            case 0:
                EmptyStateStatelessContent content = (EmptyStateStatelessContent) first;
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) second;
                Rect2 rect = EmptyStateStatelessContent.computeRect(content, layoutCoordinates, (LayoutBounds) third);
                if (rect != null) {
                    LayoutNode layoutNode = content.layoutNode;
                    // An unplaced node is only logged; the offset is still calculated.
                    if (SizeValue.areEqual(layoutNode.placedState, AlertViewDialog.NOT_PLACED)) {
                        Logger.warn("Expected BringIntoViewRequester to not be used before parents are placed.");
                    }
                    long calculateOffset = layoutNode.calculateOffset(rect, layoutNode.getCoordinates(), 0L);
                    // flipping both sign bits negates the two packed float components
                    result = rect.translate(calculateOffset ^ 0x8000000080000000L);
                }
                return result;
            default:
                Function0 function0 = (Function0) first;
                Function0 function02 = (Function0) second;
                // The flag is cleared before either callback runs, and a null callback is skipped.
                FenbefenScreenKt.setFlag((InputMode) third, false);
                if (function0 != null) {
                    function0.invoke();
                }
                if (function02 != null) {
                    function02.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
