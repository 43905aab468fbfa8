/*
 * Replays a FieldRenderer.render call for one labelled form field: the title, required flag, text,
 * change and focus callbacks, hint, error, enabled, read-only and single-line settings and
 * keyboard actions are stored by the constructor. Invoke forwards them with the Composer from its
 * first argument.
 */
package app.compose.effects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import app.core.KeyboardActions;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import app.ui.Modifier;

public final class ProfileFieldLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final boolean required;
    public final String value;
    public final Function1 onValueChange;
    public final String hint;
    public final String error;
    public final boolean enabled;
    public final boolean readOnly;
    public final boolean singleLine;
    public final KeyboardActions keyboardActions;
    public final Function1 onFocusChange;
    /**
     * Flags from the captured call; invoke ORs in 1 before updateChangedFlags, e.g. 6 becomes 7.
     */
    public final int changed;
    /**
     * Defaults mask, passed through unchanged as render's final argument.
     */
    public final int defaultsMask;

    /**
     * Parameters map to fields in declaration order, and the two trailing ints become changed and
     * defaultsMask.
     */
    public ProfileFieldLambda(Modifier modifier, String str, boolean z, String str2, Function1 function1, String str3, String str4, boolean z2, boolean z3, boolean z4, KeyboardActions keyboardActions, Function1 function12, int i, int i2) {
        this.modifier = modifier;
        this.title = str;
        this.required = z;
        this.value = str2;
        this.onValueChange = function1;
        this.hint = str3;
        this.error = str4;
        this.enabled = z2;
        this.readOnly = z3;
        this.singleLine = z4;
        this.keyboardActions = keyboardActions;
        this.onFocusChange = function12;
        this.changed = i;
        this.defaultsMask = i2;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        FieldRenderer.render(this.modifier, this.title, this.required, this.value, this.onValueChange, this.hint, this.error, this.enabled, this.readOnly, this.singleLine, this.keyboardActions, this.onFocusChange, composer, changed, this.defaultsMask);
        return Unit.INSTANCE;
    }
}
