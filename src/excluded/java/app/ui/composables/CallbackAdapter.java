/*
 * Adapts a one-argument call to a stored callback. Mode 0 ignores the Boolean and calls the
 * callback with no arguments. Any other mode wraps a Long id in a SettingsEvent.SelectItem and
 * passes that on.
 */
package app.ui.composables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import lang.Callback2;
import settings.SettingsEvent;

public final class CallbackAdapter implements Function1 {
    public final /* synthetic */ int mode;
    public final /* synthetic */ Callback2 callback;

    public CallbackAdapter(Callback2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    public Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // Each branch casts the callback to the function type its mode needs. The mode
                // must therefore match the callback's actual type, or the cast fails.
                Function0 callback = (Function0) this.callback;
                ((Boolean) obj).booleanValue();
                callback.invoke();
                return Unit.INSTANCE;
            default:
                Function1 callback2 = (Function1) this.callback;
                // A null argument throws on unboxing.
                long id = ((Long) obj).longValue();
                callback2.invoke(new SettingsEvent.SelectItem(id));
                return Unit.INSTANCE;
        }
    }
}
