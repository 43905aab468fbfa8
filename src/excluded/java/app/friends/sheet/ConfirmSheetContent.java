/*
 * Fills a card's content slot for a confirm action. If the composer allows the body to run, invoke
 * puts the confirm callback, profile state and enabled flag into a ConfirmSheetLambda and
 * remembers it as composable content. It then draws CardsKt.card around that content with the same
 * state. If the body may not run, the composer skips to the group end.
 */
package app.friends.sheet;

import cards.CardsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import ui.slots.ComposableLambdas;
import userstate.UserProfile2;

public final class ConfirmSheetContent implements Function2 {
    public final UserProfile2 state;
    public final boolean enabled;
    public final Function1 onConfirm;

    public ConfirmSheetContent(Function1 onConfirm, UserProfile2 state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
        this.onConfirm = onConfirm;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // For example, a changed mask of 6 has low bits 2, so the second argument is false; a mask
        // of 5 has low bits 1, so it is true.
        if ($composer.changed((Integer) changed & 1, ((Integer) changed & 3) != 2)) {
            Function1 onConfirm = this.onConfirm;
            UserProfile2 state = this.state;
            boolean enabled = this.enabled;
            ConfirmSheetLambda composable = new ConfirmSheetLambda(onConfirm, state, enabled);
            CardsKt.card(state, null, false, null, false, false, ComposableLambdas.rememberComposableLambda(1981981822, $composer, composable), $composer, 1572864, 62);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
