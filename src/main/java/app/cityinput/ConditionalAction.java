/*
 * Acts as one of two zero-argument actions, fixed by the constructor that built it: a check that
 * yields a Boolean from a flag and a string, or a call that passes the stored flag to a callback
 * and returns Unit.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ConditionalAction implements Function0 {
    public final boolean $flag;
    public final Object $value;
    public final int $mode;

    /**
     * The constructor chosen sets the mode, so $value holds a String here and a Function1 when the
     * other constructor is used.
     */
    public ConditionalAction(boolean z, String str) {
        this.$mode = 0;
        this.$flag = z;
        this.$value = str;
    }

    public ConditionalAction(Function1 function1, boolean z) {
        this.$mode = 1;
        this.$value = function1;
        this.$flag = z;
    }

    @Override
    public final Object invoke() {
        // mode 0 checks the flag or the text, mode 1 hands the flag to the callback
        switch (this.$mode) {
            case 0:
                String str = (String) this.$value;
                // The flag short-circuits, so false with "" gives false, false with "x" gives
                // true, and a null text throws only when the flag is false.
                boolean z = this.$flag || str.length() > 0;
                return Boolean.valueOf(z);
            default:
                ((Function1) this.$value).invoke(Boolean.valueOf(this.$flag));
                return Unit.INSTANCE;
        }
    }
}
