/*
 * Binds a callback to one age group option, so the pair can be run later as a no-argument action;
 * invoke calls the callback with that option.
 */
package app.filter.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.fenbefen.FenbefenAgeGroupOption;

public final class InvokeWithValue implements Function0 {
    public final Function1 callback;
    public final FenbefenAgeGroupOption option;

    public InvokeWithValue(Function1 function1, FenbefenAgeGroupOption fenbefenAgeGroupOption) {
        this.callback = function1;
        this.option = fenbefenAgeGroupOption;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.callback.invoke(this.option);
        return Unit.INSTANCE;
    }
}
