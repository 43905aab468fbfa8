/*
 * Fills a card's content slot with explicit padding. If the composer lets the body run, invoke
 * builds the padding and a PaddedSheetLambda from the dismiss and submit callbacks, profile state
 * and visible and loading flags. It then hands both to CardsKt.card with the state. Otherwise the
 * group is skipped.
 */
package app.friends.sheet;

import cards.CardsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import layout.PaddingValues2;
import androidx.compose.runtime.Composer;
import ui.slots.ComposableLambdas;
import userstate.UserProfile2;

public final class PaddedSheetContent implements Function2 {
    public final UserProfile2 state;
    public final boolean isVisible;
    public final Function1 onDismiss;
    public final boolean isLoading;
    public final Function1 onSubmit;

    public PaddedSheetContent(Function1 onDismiss, Function1 onSubmit, UserProfile2 state, boolean isVisible, boolean isLoading) {
        this.state = state;
        this.isVisible = isVisible;
        this.onDismiss = onDismiss;
        this.isLoading = isLoading;
        this.onSubmit = onSubmit;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        if ($composer.changed((Integer) changed & 1, ((Integer) changed & 3) != 2)) {
            // One value serves as both the second and fourth padding, so the padding is built from
            // 12, 8, 6 and 8.
            float dp8 = 8;
            // A new padding object is created on each run of the body.
            PaddingValues2 padding = new PaddingValues2(12, dp8, 6, dp8);
            Function1 onDismiss = this.onDismiss;
            Function1 onSubmit = this.onSubmit;
            UserProfile2 state = this.state;
            boolean isVisible = this.isVisible;
            boolean isLoading = this.isLoading;
            // The constructor takes the dismiss and submit callbacks before the state and flags;
            // swapping those two arguments would swap the actions.
            PaddedSheetLambda composable = new PaddedSheetLambda(onDismiss, onSubmit, state, isVisible, isLoading);
            // Unlike the other sheet contents, this card gets a non-null padding and true for its
            // fifth argument.
            CardsKt.card(state, null, false, padding, true, false, ComposableLambdas.rememberComposableLambda(555474329, $composer, composable), $composer, 1600512, 38);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
