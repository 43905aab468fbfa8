package app.gallery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each argument to state.f as an int. A null or non-Integer argument throws.
 */
public final class IntSink implements Function1 {
    
    public final p1.d2_2 state;
    
    public IntSink(p1.d2_2 mutableIntState) {
        this.state = mutableIntState;
    }
    
    @Override
    public final Object invoke(Object obj) {
        this.state.f(((Integer) obj).intValue());
        return Unit.INSTANCE;
    }
}
