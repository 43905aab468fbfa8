/*
 * Holds the two callbacks and change flags of a DeleteCommentDialog call so the call can be
 * replayed later as a (Composer, Integer) function; each invoke renders the dialog again with the
 * captured values.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionLambda implements Function2 {

    public final Function1 onChange;
    public final Function0 onClick;
    public final int changedFlags;

    public ActionLambda(Function1 onChange, Function0 onClick, int changedFlags) {
        this.onChange = onChange;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // ORs in the lowest bit before updateChangedFlags, so captured flags 6 are passed on as 7.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        DeleteCommentDialogKt.DeleteCommentDialog(this.onChange, this.onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
