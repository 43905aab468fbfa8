/*
 * Writes every Boolean it receives into the held f2_2 through setValue and returns Unit.
 */
package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

public final class BooleanStateSetter implements Function1 {
    public final /* synthetic */ f2_2 state;

    public /* synthetic */ BooleanStateSetter(f2_2 state) {
        this.state = state;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj) {
        // A null or non-Boolean argument throws here, at the cast or the unboxing call, before the
        // state is written.
        Boolean value = (Boolean) obj;
        value.booleanValue();
        this.state.setValue(value);
        return Unit.INSTANCE;
    }
}
