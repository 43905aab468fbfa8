/*
 * Composable lambda that draws one profile card for a captured UserProfile2, with the profile's
 * own name as the title and the shared GuestsFragmentLambdas.profileItemLambda as content.
 */
package app.callbacks4;

import app.compose.cards.ProfileCardKt;
import kotlin.Unit;
import profile.UserProfile2;

public final class EmptyStateComposable implements en.n_2 {
    public final UserProfile2 item;

    public EmptyStateComposable(UserProfile2 userProfile) {
        this.item = userProfile;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        // The low flag bit and whether bits 0–1 equal 2 are handed to w; only when it returns true
        // is the card emitted, otherwise P is called.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            UserProfile2 userProfile = item;
            ProfileCardKt.ProfileCard(userProfile, userProfile.name, false, null, false, false, GuestsFragmentLambdas.profileItemLambda, composer, 1572864, 60);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
