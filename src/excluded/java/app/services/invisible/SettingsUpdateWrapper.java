/*
 * Calls ServiceInvisibleScreenBox again with the captured state and onEvent, using flags computed
 * from the captured changed value.
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

public final class SettingsUpdateWrapper implements en.n_2 {
    public final ServiceInvisibleState state;
    public final Function1 onEvent;
    public final int changed;

    public SettingsUpdateWrapper(ServiceInvisibleState state, Function1 onEvent, int changed) {
        this.state = state;
        this.onEvent = onEvent;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is set before w0_2.b: changed 2 becomes 3, and changed 3 stays 3. The incoming
        // Integer is only unboxed.
        int updateChangedFlags = w0_2.b(changed | 1);
        ServiceInvisibleScreenKt.ServiceInvisibleScreenBox(this.state, onEvent, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
