/*
 * Fires the dismiss callback held in state with SwipeDirection.Right, after marking isDismissed
 * true and calling onLike(0). When no callback is stored, nothing happens.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import callbacks.OnLikeCallback;
import app.runtime.f2_2;

public final class DismissCallbackAction implements Function0 {
    public final f2_2 state;
    public final OnLikeCallback scope;
    public final f2_2 isDismissed;

    public DismissCallbackAction(f2_2 state, OnLikeCallback scope, f2_2 isDismissed) {
        this.state = state;
        this.scope = scope;
        this.isDismissed = isDismissed;
    }

    @Override
    public Object invoke() {
        var onDismiss = (Function1) state.getValue();
        if (onDismiss == null) return Unit.INSTANCE;

        // Clearing the slot before invoking means a repeat call finds null and returns, unless
        // another callback has been stored in the meantime.
        state.setValue(null);

        isDismissed.setValue(Boolean.TRUE);
        scope.onLike(0);

        onDismiss.invoke(SwipeDirection.Right);

        return Unit.INSTANCE;
    }
}
