/*
 * Fills a card's content slot. When the composer lets the body run, invoke wraps the stored click
 * callback, profile state and enabled flag in a CallbackLambda, remembers it as a composable
 * lambda, and passes it to CardsKt.card with the same state. Otherwise the group is skipped and
 * the earlier output stays.
 */
package app.friends.sheet;

import cards.CardsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import ui.slots.ComposableLambdas;
import userstate.UserProfile2;

public final class CallbackSheetContent implements Function2 {
    public final UserProfile2 state;
    public final boolean enabled;
    public final Function1 onClick;

    public CallbackSheetContent(Function1 onClick, UserProfile2 state, boolean enabled) {
        this.state = state;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // The low two bits of the changed mask feed the composer's decision: a mask of 2 passes
        // false as the second argument, and 0, 1 or 3 pass true.
        if ($composer.changed((Integer) changed & 1, ((Integer) changed & 3) != 2)) {
            Function1 onClick = this.onClick;
            UserProfile2 state = this.state;
            boolean enabled = this.enabled;
            CallbackLambda composable = new CallbackLambda(onClick, state, enabled);
            // The card gets the state twice, once directly and once inside the lambda, so both
            // must refer to the same profile.
            CardsKt.card(state, null, false, null, false, false, ComposableLambdas.rememberComposableLambda(283069630, $composer, composable), $composer, 1572864, 62);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
