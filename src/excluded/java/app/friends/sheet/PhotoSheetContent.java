/*
 * Fills a card's content slot with photo content. If the composer lets the body run, invoke builds
 * a PhotoSheetLambda from the click callback and profile state, remembers it as a composable
 * lambda, and passes it to CardsKt.card with the same state. If not, it skips to the group end.
 */
package app.friends.sheet;

import cards.CardsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import ui.slots.ComposableLambdas;
import userstate.UserProfile2;

public final class PhotoSheetContent implements Function2 {
    public final UserProfile2 state;
    public final Function1 onClick;

    public PhotoSheetContent(Function1 onClick, UserProfile2 state) {
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        if ($composer.changed((Integer) changed & 1, ((Integer) changed & 3) != 2)) {
            Function1 onClick = this.onClick;
            UserProfile2 state = this.state;
            // The lambda object is created inline on each run, before the remember call.
            CardsKt.card(state, null, false, null, false, false, ComposableLambdas.rememberComposableLambda(-929065197, $composer, new PhotoSheetLambda(onClick, state)), $composer, 1572864, 62);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
