/*
 * Holds the text, style, click and change callbacks, modifier and flags of one
 * AuthorizationPasswordFieldKt.PasswordField call, and repeats that call whenever it is invoked
 * with a Composer.
 */
package app.auth.screen;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import viewport.FieldConfig;
import kotlin.jvm.functions.Function2;
import ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LabeledFieldWrapper implements Function2 {
    public final FieldConfig style;
    /**
     * The trailing int is stored as flags and reused in invoke.
     */
    public LabeledFieldWrapper(String str, FieldConfig fieldConfig, Function0 function0, Function1 function1, Modifier modifier, int i2) {
        this.text = str;
        this.style = fieldConfig;
        this.onClick = function0;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.flags = i2;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is ORed into the stored flags before updateChangedFlags, so the repeated call
        // always starts from a value with the low bit set. For example, a stored 4 becomes 5.
        AuthorizationPasswordFieldKt.PasswordField(text, style, onClick, onValueChange, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }

    public final Function0 onClick;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final int flags;

    public final String text;
}
