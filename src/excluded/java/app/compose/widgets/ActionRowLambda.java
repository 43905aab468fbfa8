/*
 * Captures four zero-argument callbacks so a CommentActions call can be rerun as a (Composer,
 * Integer) function; invoke passes them to CommentActions in the same order they were given to the
 * constructor.
 */
package app.compose.widgets;

import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRowLambda implements Function2 {

    public final Function0 firstAction;
    public final Function0 secondAction;
    public final Function0 thirdAction;
    public final Function0 fourthAction;

    public ActionRowLambda(Function0 firstAction, Function0 secondAction, Function0 thirdAction, Function0 fourthAction, int changedFlags) {
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // The changed flags come from the constant 1 alone, passed through updateChangedFlags; no
        // captured value feeds into them.
        int changed = RecomposeScopeImplKt.updateChangedFlags(1);
        CommentActionsKt.CommentActions(this.firstAction, this.secondAction, thirdAction, fourthAction, composer, changed);
        return Unit.INSTANCE;
    }
}
