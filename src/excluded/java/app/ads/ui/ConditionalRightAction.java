/*
 * Completes a right swipe only when the card is neither visible nor already dismissed and enabled
 * is false. In that case it marks finished as true, calls onLike(0) on the callback, and then
 * hands SwipeDirection.Right to onDismiss.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import callbacks.OnLikeCallback;
import app.runtime.f2_2;

public final class ConditionalRightAction implements Function0 {
    public final boolean enabled;
    public final OnLikeCallback scope;
    public final Function1 onDismiss;
    public final f2_2 visibleState;
    public final f2_2 dismissedState;
    public final f2_2 finished;

    public ConditionalRightAction(boolean enabled, OnLikeCallback scope, Function1 onDismiss, f2_2 visibleState, f2_2 dismissedState, f2_2 finished) {
        this.enabled = enabled;
        this.scope = scope;
        this.onDismiss = onDismiss;
        this.visibleState = visibleState;
        this.dismissedState = dismissedState;
        this.finished = finished;
    }

    @Override
    public Object invoke() {
        boolean visible = ((Boolean) visibleState.getValue()).booleanValue();
        // If any one of the three guards returns early, finished, the like callback and onDismiss
        // are all left untouched.
        if (visible) return Unit.INSTANCE;

        if (((Boolean) dismissedState.getValue()).booleanValue()) return Unit.INSTANCE;
        if (enabled) return Unit.INSTANCE;

        // finished is set before the callbacks run, so any code they trigger already sees it as
        // true.
        finished.setValue(Boolean.TRUE);
        scope.onLike(0);
        onDismiss.invoke(SwipeDirection.Right);

        return Unit.INSTANCE;
    }
}
