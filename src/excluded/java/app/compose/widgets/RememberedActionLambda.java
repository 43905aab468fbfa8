/*
 * Shows DeleteCommentDialog with a no-op Boolean handler and an empty action, or skips the group
 * when the composer allows it.
 */
package app.compose.widgets;

import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RememberedActionLambda implements Function2 {

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) flagsArg;
        // Passes the lowest flag bit and whether the low two bits differ from 2, e.g. flags 2
        // gives (0, false) and 3 gives (1, true); when shouldExecute is false the group is
        // skipped.
        if (composer.shouldExecute(flags & 1, (flags & 3) != 2)) {
            // Both callbacks are created once and then reused from the composer's remembered slots.
            Object rememberedHandler = composer.rememberedValue();
            EmptyComposerValue empty = Composer.ComposerCompanion.empty;
            if (rememberedHandler == empty) {
                rememberedHandler = new NoOpBooleanHandler();
                composer.updateRememberedValue(rememberedHandler);
            }
            Function1 handler = (Function1) rememberedHandler;
            // Reads the next remembered slot, so the handler must be read before the action on
            // every pass to keep the slots aligned.
            Object rememberedAction = composer.rememberedValue();
            if (rememberedAction == empty) {
                rememberedAction = new EmptyAction();
                composer.updateRememberedValue(rememberedAction);
            }
            Function0 action = (Function0) rememberedAction;
            DeleteCommentDialogKt.DeleteCommentDialog(handler, action, composer, 54);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
