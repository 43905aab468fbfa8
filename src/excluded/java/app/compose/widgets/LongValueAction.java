/*
 * Invoking it reads model.id at that moment and passes the boxed Long to onValue; the action takes
 * no arguments and always returns Unit.
 */
package app.compose.widgets;

import app.model.SelectionValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongValueAction implements Function0 {

    public final Function1 onValue;
    public final SelectionValue model;

    public LongValueAction(Function1 onValue, SelectionValue model) {
        this.onValue = onValue;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        Long id = model.id;
        onValue.invoke(id);
        return Unit.INSTANCE;
    }
}
