/*
 * Runs one zero-argument call chosen by kind. Kind 0 computes an offset from a ButtonHelper's
 * origin, anchor and size, kind 1 runs an empty-state view's optional action callback, and other
 * kinds call a static helper and return its result.
 */
package ui.textfield.contextmenu;

import geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.dalmenix.search2.widgets.empty_state.EmptyStateView;

import units.SizeValue;

import yads.tq3;

/** Runs one of several zero-argument actions, chosen by {@code kind}. */
public final class DeferredAction implements Function0 {
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ButtonHelper buttonHelper = (ButtonHelper) this.target;
                // The unspecified offset is returned only when ignoreInput is false and the input
                // source is not Touch. If either of those holds, the offset is computed below
                // instead.
                if (!(buttonHelper.ignoreInput || ((CardRenderer.InputSource) buttonHelper.renderer.inputSource.getValue()) == CardRenderer.InputSource.Touch)) {
                    // Packed (NaN, NaN): an unspecified offset.
                    return new Offset(9205357640488583168L);
                }
                // The current size state value goes to DragOffsets.compute together with origin
                // and the renderer's anchor, and the packed result is wrapped as an Offset.
                return new Offset(DragOffsets.compute(buttonHelper.origin, buttonHelper.renderer, buttonHelper.anchor, ((SizeValue) buttonHelper.sizeState.getValue()).value));
            case 1: {
                Function0<Unit> onActionClick = ((EmptyStateView) this.target).onActionClick;
                if (onActionClick != null) {
                    onActionClick.invoke();
                }
                return Unit.INSTANCE;
            }
            default:
                return tq3.m((tq3) this.target);
        }
    }
}
