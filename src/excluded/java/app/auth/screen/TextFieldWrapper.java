/*
 * Holds the text, style, change callback, modifier and flags of one
 * AuthorizationEmailFieldKt.EmailField call, and repeats that call when invoked with a Composer.
 */
package app.auth.screen;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import viewport.FieldConfig;
import kotlin.jvm.functions.Function2;
import ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextFieldWrapper implements Function2 {
    public final FieldConfig style;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public TextFieldWrapper(String str, FieldConfig fieldConfig, Function1 function1, Modifier modifier, int i2) {
        this.text = str;
        this.style = fieldConfig;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.flags = i2;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The stored flags are ORed with 1 before updateChangedFlags. For example, a stored 0
        // becomes 1.
        AuthorizationEmailFieldKt.EmailField(text, style, onValueChange, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
        return Unit.INSTANCE;
    }

    public final int flags;
    public final String text;
}
