/*
 * Forwards a Long argument to an optional callback; when the callback is null, the call does
 * nothing.
 */
package fenbefen.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UserIdCallback implements Function1 {
    public final Function1 callback;

    public UserIdCallback(Function1<? super Long, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public Object invoke(Object value) {
        ((Long) value).longValue();
        // By this point the value has been cast and unboxed, so a non-Long argument throws
        // ClassCastException and null throws NullPointerException.
        Function1<? super Long, Unit> cb = this.callback;
        if (cb != null) {
            cb.invoke((Long) value);
        }
        return Unit.INSTANCE;
    }
}
