/*
 * Zero-argument action whose behavior is chosen by mode. Mode 0 clears a boolean state and then
 * runs a callback; any other mode passes a subscription's id to a one-argument callback. The
 * callback and the target must have the types that the chosen mode casts them to.
 */
package app.search.filters;

import base.Callback2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import ru.dalmenix.search2.data.Subscription;

public final class ActionTask implements Function0 {
    public final int mode;
    public final Callback2 callback;
    public final Object target;

    public ActionTask(Callback2 callback, Object target, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                {
                    Function0 action = (Function0) this.callback;
                    ((MutableState) target).setValue(Boolean.FALSE);
                    action.invoke();
                    return Unit.INSTANCE;
                }
            default:
                {
                    ((Function1) this.callback).invoke(((Subscription) target).getId());
                    return Unit.INSTANCE;
                }
        }
    }
}
