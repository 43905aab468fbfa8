/*
 * Captures seven values for RestorePasswordScreenKt3.PasswordField, namely title, value-change
 * callback, label, placeholder, enabled flag, a v2_2 and a u2_2, and passes them in that order on
 * each invoke with the o_2 cast from p1.
 */
package app.restorepassword.lambdas;

import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;
import app.runtime.o_2;
import app.core.u2_2;
import app.core.v2_2;

public final class TextFieldContentLambda implements n_2 {

    public final String title;
    public final Function1 onValueChange;
    public final String label;
    public final String placeholder;
    public final boolean isEnabled;
    public final v2_2 textStyle;
    public final u2_2 shape;

    public TextFieldContentLambda(String title, Function1 onValueChange, String label, String placeholder, boolean isEnabled, v2_2 textStyle, u2_2 shape, int flags) {
        this.title = title;
        this.onValueChange = onValueChange;
        this.label = label;
        this.placeholder = placeholder;
        this.isEnabled = isEnabled;
        this.textStyle = textStyle;
        this.shape = shape;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        o_2 composer = (o_2) p1;
        // Here w0_2.b gets the fixed 196609 rather than 1, independent of p2 and of the captured
        // values.
        int c = w0_2.b(196609);
        ru.dalmenix.search2.activities.restorepassword2.RestorePasswordScreenKt3.PasswordField(title, onValueChange, label, placeholder, isEnabled, textStyle, shape, composer, c);
        return Unit.INSTANCE;
    }
}
