/*
 * Carries a title, a value-change callback, two flags and a click callback into
 * RestorePasswordScreenKt.CodeField, which it calls on invoke with the o_2 cast from p1 and
 * w0_2.b(1).
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class LabeledFieldLambda implements n_2 {

    public final String title;
    public final Function1 onValueChange;
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function0 onClick;

    public LabeledFieldLambda(String title, Function1 onValueChange, boolean isEnabled, boolean isVisible, Function0 onClick, int flags) {
        this.title = title;
        this.onValueChange = onValueChange;
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        // w0_2.b is always given 1 here, so the value passed to CodeField depends neither on p2
        // nor on the constructor arguments.
        int c = w0_2.b(1);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt.CodeField(title, onValueChange, isEnabled, isVisible, onClick, composer, c);
        return Unit.INSTANCE;
    }
}
