/*
 * Replays a TextRenderer.render call: eighteen constructor arguments are kept in final fields, and
 * invoke casts its first argument to Composer and passes them back in the same order, followed by
 * the composer, the two flag words and the defaults mask.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.core.KeyboardActions;
import app.core.KeyboardOptions;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.text.TextLayout;
import app.ui.Modifier;

public final class FormLambda implements Function2 {
    public final Modifier modifier;
    public final String value;
    public final Function1 onValueChange;
    public final String label;
    public final String hint;
    public final boolean enabled;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final TextLayout textLayout;
    public final String error;
    public final boolean singleLine;
    public final boolean readOnly;
    public final boolean secure;
    public final boolean showClear;
    public final Function1 onFocusChange;
    /**
     * First flags word; invoke sets its bit 0 before updateChangedFlags.
     */
    public final int changed;
    /**
     * Second flags word; it goes through updateChangedFlags without the bit 0 change.
     */
    public final int changed1;
    /**
     * Passed unchanged as the last argument of render.
     */
    public final int defaultsMask;

    public FormLambda(Modifier modifier, String str, Function1 function1, String str2, String str3, boolean z, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, TextLayout textLayout, String str4, boolean z2, boolean z3, boolean z4, boolean z5, Function1 function12, int i, int i2, int i3) {
        this.modifier = modifier;
        this.value = str;
        this.onValueChange = function1;
        this.label = str2;
        this.hint = str3;
        this.enabled = z;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.textLayout = textLayout;
        this.error = str4;
        this.singleLine = z2;
        this.readOnly = z3;
        this.secure = z4;
        this.showClear = z5;
        this.onFocusChange = function12;
        this.changed = i;
        this.changed1 = i2;
        this.defaultsMask = i3;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Only the first word gets bit 0: a stored 0 becomes 1 before updateChangedFlags, while a
        // changed1 of 0 goes in as 0.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        TextRenderer.render(this.modifier, this.value, this.onValueChange, this.label, this.hint, this.enabled, this.keyboardOptions, this.keyboardActions, this.textLayout, this.error, this.singleLine, this.readOnly, this.secure, this.showClear, this.onFocusChange, composer, changed, changed1, this.defaultsMask);
        return Unit.INSTANCE;
    }
}
