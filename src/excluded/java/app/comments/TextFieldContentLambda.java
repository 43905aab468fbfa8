/*
 * Redraw entry that calls CommentComponents.CommentTextField with the captured label, single-line
 * flag, change callback, modifier and enabled flag.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import layout.Modifier;

public final class TextFieldContentLambda implements Function2 {
    /**
     * Passed as the first argument, exactly as given to the constructor.
     */
    public final String label;
    public final boolean singleLine;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;

    public TextFieldContentLambda(String str, boolean z, Function1 function1, Modifier modifier, boolean z2, int i) {
        this.label = str;
        this.singleLine = z;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.enabled = z2;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The flags are always updateChangedFlags(1); only the type of the received int is
        // checked.
        int i = RecomposeScopeImplKt.updateChangedFlags(1);
        // The argument order follows the field order, with the composer and flags appended at the
        // end.
        CommentComponents.CommentTextField(this.label, this.singleLine, onValueChange, modifier, enabled, composer, i);
        return Unit.INSTANCE;
    }
}
