/*
 * Captures an icon id, label and click callback so a CommentActionButton can be rendered again
 * when this is invoked with a Composer and flags.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class InputLambda implements Function2 {

    public final int iconId;
    public final String label;
    public final Function0 onClick;
    public final int changedFlags;

    /**
     * Takes the callback first, while CommentActionButton takes the icon id first; invoke reorders
     * them.
     */
    public InputLambda(Function0 onClick, String label, int iconId, int changedFlags) {
        this.iconId = iconId;
        this.label = label;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // Captured flags 2 are passed on as 3.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        CommentActionsKt.CommentActionButton(iconId, this.label, onClick, composer, changed);
        return Unit.INSTANCE;
    }
}
