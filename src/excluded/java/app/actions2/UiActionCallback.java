/*
 * Single-argument callback with three behaviours picked by kind. Kind 0 opens a GIFT
 * ProfileLimitDialog from a ShopFragment when given a count. Kind 1 is a drag handler for a
 * DragScrollState. It folds the drag into the sub-pixel pendingScroll accumulator, shifts the
 * current layout by whole pixels, publishes the new layout and edge flags, and returns how much of
 * the drag was used. Any other kind writes a Boolean into a MutableState.
 */
package app.actions2;

import androidx.fragment.app.Fragment;

import app.dialog.ProfileLimitDialog;

import app.runtime.MutableFlagState;
import androidx.compose.runtime.MutableState;

import app.text.span.InternalChecks;

import app.ui.state.ScrollAnimator;
import app.ui.state.StateInvalidator;

import colormatrix.DragScrollState;
import colormatrix.LayoutResult;
import colormatrix.ScrollPosition;

import delegates.DelegatedProperty;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import numbers.Rounding;

import snapshots.StateSnapshot;

import java.util.Arrays;

public final class UiActionCallback implements Function1 {
    public final int kind;
    public final Object target;

    public UiActionCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Function1<Object, Unit> readObserver = null;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    Fragment fragment = (ShopFragment) target;
                    Number number = (Integer) value;
                    DelegatedProperty<Object>[] properties = ShopFragment.properties;
                    // A null count shows no dialog, and the callback still returns Unit.
                    if (number != null) {
                        int intValue = number.intValue();
                        int requestCode = ProfileLimitDialog.requestCode;
                        // The dialog is shown on the fragment's child fragment manager with a null
                        // tag, and it carries the received count.
                        ProfileLimitDialog.Companion.newInstance(ProfileLimitDialog.LimitType.GIFT, intValue, null).show(fragment.getChildFragmentManager(), null);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    DragScrollState scrollableState = (DragScrollState) target;
                    // The drag value is negated here and negated again on return, so the caller
                    // gets the used part back in its own sign. For example, value 10 gives delta
                    // -10 and returns 10 when fully used.
                    float delta = -(Float) value;
                    MutableFlagState layoutState = scrollableState.layoutResult;
                    // Nothing is consumed when the drag points past an edge that cannot scroll
                    if (delta < 0.0F && !scrollableState.canScrollForward() || delta > 0.0F && !scrollableState.canScrollBackward()) {
                        delta = 0.0F;
                    } else {
                        // On entry the accumulator is expected to hold at most half a pixel. A
                        // larger leftover is reported through InternalChecks, but the drag still
                        // proceeds.
                        if (!(Math.abs(scrollableState.pendingScroll) <= 0.5F)) {
                            InternalChecks.report("entered drag with non-zero pending scroll");
                        }
                        // The drag is added to pendingScroll first, and a layout shift is tried
                        // only once the total exceeds half a pixel. For example, 0.2 plus 0.2
                        // gives 0.4, which stays accumulated for the next call.
                        if (Math.abs(scrollableState.pendingScroll += delta) > 0.5F) {
                            float pending = scrollableState.pendingScroll;
                            // The accumulated amount is rounded to whole pixels, so -3.6 becomes
                            // -4.
                            int pixels = Rounding.roundToInt(pending);
                            LayoutResult current = (LayoutResult) layoutState.getValue();
                            boolean hasApproach = scrollableState.hasApproach;
                            boolean canScrollBack = true;
                            LayoutResult result = current.shiftBy(pixels, !hasApproach);
                            if (result != null) {
                                // When an approach layout exists it must shift by the same pixels.
                                // If it cannot, the main result is dropped too and no scroll is
                                // applied.
                                LayoutResult approach = scrollableState.approachResult;
                                if (approach != null) {
                                    LayoutResult shiftedApproach = approach.shiftBy(pixels, true);
                                    if (shiftedApproach != null) {
                                        scrollableState.approachResult = shiftedApproach;
                                    } else {
                                        result = null;
                                    }
                                }
                            }
                            if (result != null) {
                                int[] offsets = result.offsets;
                                int[] indices = result.indices;
                                boolean approachActive = scrollableState.hasApproach;
                                ScrollAnimator animator = scrollableState.animator;
                                ScrollPosition position = scrollableState.scrollPosition;
                                if (!approachActive && approachActive) {
                                    scrollableState.approachResult = result;
                                    StateSnapshot snapshot = StateSnapshot.Companion.current();
                                    if (snapshot != null) {
                                        readObserver = snapshot.readObserver();
                                    }
                                    StateSnapshot previous = StateSnapshot.Companion.enter(snapshot);
                                    try {
                                        if (animator.isRunning() && Arrays.equals(indices, position.indices) && Arrays.equals(offsets, position.offsets)) {
                                            animator.cancel();
                                        }
                                        Unit unit = Unit.INSTANCE;
                                    } finally {
                                        StateSnapshot.Companion.restore(snapshot, previous, readObserver);
                                    }
                                } else {
                                    if (approachActive) {
                                        scrollableState.hasApproach = true;
                                    }
                                    // Only the scroll that the layout actually consumed leaves the
                                    // accumulator; the rest stays in pendingScroll and is trimmed
                                    // below.
                                    scrollableState.pendingScroll -= result.consumedScroll;
                                    layoutState.setValue(result);
                                    position.offsets = offsets;
                                    // The first visible index is derived from the stored indices
                                    // and the new offsets, then passed to position.nearestRange.
                                    int firstIndex = ScrollPosition.firstVisibleIndex(position.indices, offsets);
                                    position.nearestRange.update(firstIndex);
                                    // Backward scrolling stays possible unless the first item is
                                    // index 0 and its offset is at most zero. indices[0]=0 with
                                    // offsets[0]=0 gives false, while indices[0]=3 gives true.
                                    boolean canScrollBackward = indices[0] == 0 && offsets[0] <= 0 ? false : canScrollBack;
                                    scrollableState.canScrollBackwardState.setValue(canScrollBackward);
                                    boolean canScrollForward = result.canScrollForward;
                                    scrollableState.canScrollForwardState.setValue(canScrollForward);
                                    if (approachActive) {
                                        animator.reset(0.0F, result.density, result.scope);
                                    }
                                }
                                // remeasureState is invalidated after each applied shift.
                                // Listeners then get the pixel amount that left the accumulator.
                                StateInvalidator.invalidate(scrollableState.remeasureState);
                                scrollableState.notifyScrolled(pending - scrollableState.pendingScroll, result);
                            } else {
                                // With no result, pendingScroll is unchanged, so the reported
                                // amount is zero and the current layout is passed along.
                                scrollableState.notifyScrolled(pending - scrollableState.pendingScroll, (LayoutResult) layoutState.getValue());
                            }
                        }
                        // A leftover above half a pixel is removed from delta and the accumulator
                        // is cleared, so the return covers only what was used. For example, delta
                        // -10 with -7 consumed leaves -3 pending, delta becomes -7 and the method
                        // returns 7.
                        if (!(Math.abs(scrollableState.pendingScroll) <= 0.5F)) {
                            delta -= scrollableState.pendingScroll;
                            scrollableState.pendingScroll = 0.0F;
                        }
                    }
                    return -delta;
                }
            default:
                {
                    MutableState state = (MutableState) target;
                    Boolean flag = (Boolean) value;
                    // Unboxing first makes a null argument fail with NullPointerException before
                    // the state is touched.
                    flag.booleanValue();
                    state.setValue(flag);
                    return Unit.INSTANCE;
                }
        }
    }
}
