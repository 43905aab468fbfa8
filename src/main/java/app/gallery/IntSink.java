package app.gallery;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands each argument to state as an int. A null or non-Integer argument throws.
 */
public final class IntSink implements Function1 {
    
    public final MutableIntState state;
    
    public IntSink(MutableIntState mutableIntState) {
        this.state = mutableIntState;
    }
    
    @Override
    public final Object invoke(Object obj) {
        this.state.setIntValue(((Integer) obj).intValue());
        return Unit.INSTANCE;
    }
}
