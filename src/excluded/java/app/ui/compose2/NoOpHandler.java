package app.ui.compose2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui.state.j1_2;

/**
 * Callback that casts its argument to j1_2.c_2, ignores it and returns Unit.
 */
public final class NoOpHandler implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        j1_2.c_2 entry = (j1_2.c_2) obj;
        return Unit.INSTANCE;
    }
}
