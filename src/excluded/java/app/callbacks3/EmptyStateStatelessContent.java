/*
 * A no-argument callback with three captured objects. Kind 0 resumes pending scroll requests from
 * the newest end of the queue until one is still out of view. It then stops focus tracking once
 * the focused bounds are visible, and stores a newly calculated scroll delta in the animation
 * state. Any other kind hides the keyboard, clears focus and sets the dialog state to show the
 * picker for the City field.
 */
package app.callbacks3;

import java.util.NoSuchElementException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.selveren.VelsaVikScreenKt;
import androidx.compose.runtime.MutableState;
import app.ui.agepicker.PickerDialog;
import collection.ObjectVector;
import focus.FocusController;
import geometry.Rect2;
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel;
import ui.runtime.helpers.KeyboardController;

public final class EmptyStateStatelessContent implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public EmptyStateStatelessContent(Object first, Object second, Object third, int i) {
        this.kind = i;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean z = false;
        switch (this.kind) {
            case 0:
                ScrollState scrollState = (ScrollState) this.first;
                ScrollAnimationState animationState = (ScrollAnimationState) this.second;
                ContentHelper state = (ContentHelper) this.third;
                ScrollDeltas scrollDeltas = scrollState.scrollDeltas;
                // Resume the latest requests while their bounds are missing or already visible.
                while (true) {
                    // Requests are taken from the end of the vector, so the newest one is checked
                    // first. The loop stops at the first one still out of view, which leaves it
                    // and every older request queued.
                    ObjectVector requests = scrollDeltas.requests;
                    int size = requests.size;
                    if (size == 0) {
                        break;
                    }
                    if (size == 0) {
                        throw new NoSuchElementException("MutableVector is empty.");
                    }
                    // Example: with three requests where the newest is visible and the middle one
                    // is not, only the newest is resumed and two stay queued.
                    Rect2 invoke = (Rect2) ((ScrollState.PendingScroll) requests.content[size - 1]).bounds.invoke();
                    boolean outOfView = invoke == null ? false : !ScrollState.isVisible(scrollState, invoke, 0L, 0L, 3);
                    if (outOfView) {
                        break;
                    }
                    // removeAt returns the removed request, whose continuation is then resumed
                    // with Unit so its waiting caller continues.
                    ObjectVector pendingRequests = scrollDeltas.requests;
                    ((ScrollState.PendingScroll) pendingRequests.removeAt(pendingRequests.size - 1)).continuation.resumeWith(Unit.INSTANCE);
                }
                // Tracking ends only when the focused bounds are known and visible; a null bounds
                // result keeps tracking on.
                if (scrollState.trackingFocus) {
                    Rect2 invoke2 = (Rect2) scrollState.focusedBounds.invoke();
                    if (invoke2 != null && ScrollState.isVisible(scrollState, invoke2, 0L, 0L, 3)) {
                        z = true;
                    }
                    if (z) {
                        scrollState.trackingFocus = false;
                    }
                }
                // Computed after the queue and the tracking flag have been updated; the result
                // replaces the stored value rather than adding to it.
                animationState.value = ScrollState.calculateScrollDelta(scrollState, state, 0L);
                return Unit.INSTANCE;
            default:
                KeyboardController keyboardController = (KeyboardController) this.first;
                FocusController focusController = (FocusController) this.second;
                MutableState dialogState = (MutableState) this.third;
                // The new PickerDialog.Shown value replaces whatever the dialog state held, naming
                // City as the field to edit.
                VelsaVikScreenKt.hideKeyboardAndClearFocus(keyboardController, focusController);
                dialogState.setValue(new PickerDialog.Shown(VelsaVikViewModel.EditField.City));
                return Unit.INSTANCE;
        }
    }
}
