/*
 * Action that, each time it runs, reads the current value of the captured MutableState and passes
 * it as-is to the one-argument callback, returning Unit.
 */
package app.compose.widgets;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanStateAction implements Function0 {

    public final Function1 onValue;
    public final MutableState valueState;

    public BooleanStateAction(Function1 onValue, MutableState valueState) {
        this.onValue = onValue;
        this.valueState = valueState;
    }

    @Override
    public final Object invoke() {
        Object value = valueState.getValue();
        onValue.invoke(value);
        return Unit.INSTANCE;
    }
}
