/*
 * Zero-argument callback that passes a fixed value to a one-argument function chosen by mode: mode
 * 0 sends the integer 3, any other mode sends the Default settings event, and both return Unit.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import sx.SettingsEvent;

public final class ConstantCallback implements Function0 {
    public final int mode;
    public final Function1 function;

    public ConstantCallback(int mode, Function1 function1) {
        this.function = function1;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0:
                this.function.invoke(3);
                return Unit.INSTANCE;
            default:
                this.function.invoke(SettingsEvent.Default.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
