/*
 * Redraw entry for DeleteDialogKt.DialogButton. It carries a title, a numeric id, an enabled flag,
 * click and long-click callbacks, a Compose UI Modifier and the caller's changed flags.
 */
package app.comments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;

public final class LabeledActionContentLambda implements Function2 {
    public final String title;
    public final long id;
    public final boolean enabled;
    public final Function0 onClick;
    public final Function0 onLongClick;
    public final Modifier modifier;
    /**
     * The changed flags from the original call, reused on every redraw.
     */
    public final int changed;

    public LabeledActionContentLambda(String str, long j, boolean z, Function0 function0, Function0 function02, Modifier modifier, int i) {
        this.title = str;
        this.id = j;
        this.enabled = z;
        this.onClick = function0;
        this.onLongClick = function02;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override // lambdas.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR with 1 keeps the caller's bits and sets the lowest one. For example, a stored 6
        // becomes 7 before updateChangedFlags.
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // The received int is used only for its type check; the flags come only from the stored
        // value.
        DeleteDialogKt.DialogButton(this.title, this.id, enabled, onClick, onLongClick, modifier, composer, i);
        return Unit.INSTANCE;
    }
}
