/*
 * Binds a callback to one IdNameData item so it can run as a no-argument action. Invoking it
 * passes the item to the callback and returns Unit, dropping the callback's own result.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search2.data.IdNameData;

public final class InvokeWithItem implements Function0 {

    public final Function1 callback;

    public final IdNameData item;

    public InvokeWithItem(Function1 function1, IdNameData idNameData) {
        this.callback = function1;
        this.item = idNameData;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.callback.invoke(this.item);
        return Unit.INSTANCE;
    }
}
