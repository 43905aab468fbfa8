/*
 * Holds two unrelated two-argument callbacks behind one n_2, and the kind field picks which one
 * invoke runs. The ScreenModel constructor sets kind 0: invoke then treats the first argument as
 * an o_2 composer and renders ProfileLifestyleSection.Content. The ig6 constructor sets kind 1,
 * which forwards the arguments to ig6.a.
 */
package app.actions3;

import kotlin.Unit;

import en.n_2;
import app.compose4.w0_2;
import app.runtime.o_2;
import screen.ScreenModel;
import yads.ig6;
import yads.sh0;

public final class ActionBinding implements n_2 {

    public final int kind;
    public final Object target;

    /**
     * The int parameter is never read; this constructor always fixes kind at 0.
     */
    public ActionBinding(ScreenModel screenModel, int i) {
        this.kind = 0;
        this.target = screenModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ScreenModel screenModel = (ScreenModel) this.target;
                o_2 composer = (o_2) obj;
                ((Integer) obj2).intValue();
                ProfileLifestyleSection.Content(screenModel, composer, w0_2.b(1));
                return Unit.INSTANCE;
            // Every kind other than 0 lands here, so target must be an ig6, and the arguments must
            // be an sh0 and a Boolean, or the casts throw ClassCastException.
            default:
                return ig6.a((ig6) this.target, (sh0) obj, ((Boolean) obj2).booleanValue());
        }
    }

    public ActionBinding(ig6 target) {
        this.kind = 1;
        this.target = target;
    }
}
