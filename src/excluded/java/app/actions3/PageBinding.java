/*
 * Renders LifestyleSectionKt.LifestyleSection for the stored screen model, using the first invoke
 * argument as the o_2 composer and discarding the Integer second argument.
 */
package app.actions3;

import kotlin.Unit;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;
import screen.ScreenModel;

public final class PageBinding implements n_2 {

    public final ScreenModel screenModel;

    /**
     * The int parameter is never stored or read.
     */
    public PageBinding(ScreenModel screenModel, int i) {
        this.screenModel = screenModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        LifestyleSectionKt.LifestyleSection(this.screenModel, composer, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
