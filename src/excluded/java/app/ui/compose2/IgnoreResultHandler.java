package app.ui.compose2;

import f3.y1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Callback that casts its argument to y1_2.a_2 and otherwise does nothing, returning Unit.
 */
public final class IgnoreResultHandler implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        y1_2.a_2 result = (y1_2.a_2) obj;
        return Unit.INSTANCE;
    }
}
