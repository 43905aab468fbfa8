/*
 * Renders AppearanceFormKt.HeightInput with the stored input, enabled flag and action. It uses the
 * first invoke argument as the o_2 composer and unboxes the Integer second argument without using
 * it.
 */
package app.actions3;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import c1.i_2;
import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class FlagToggleBinding implements n_2 {

    public final i_2 input;
    public final boolean enabled;
    public final Function0 action;

    /**
     * The int parameter is never stored or read.
     */
    public FlagToggleBinding(i_2 input, boolean enabled, Function0 action, int i) {
        this.input = input;
        this.enabled = enabled;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        AppearanceFormKt.HeightInput(this.input, this.enabled, this.action, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
