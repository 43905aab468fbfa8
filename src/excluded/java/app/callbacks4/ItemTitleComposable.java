/*
 * Composable lambda that draws a profile card for a UserProfile2 with its name, using a
 * ProfileItemSmallContent for the captured title, wrapped through z1.i_2.c, as the card's content.
 */
package app.callbacks4;

import app.compose.cards.ProfileCardKt;
import kotlin.Unit;
import profile.UserProfile2;

public final class ItemTitleComposable implements en.n_2 {
    public final UserProfile2 item;
    public final boolean flag;
    public final String title;

    public ItemTitleComposable(String str, UserProfile2 userProfile, boolean z) {
        this.item = userProfile;
        this.flag = z;
        this.title = str;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        kotlin.reflect.KProperty<Object>[] kPropertyArr = GuestsFragment.delegatedProperties;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            UserProfile2 userProfile = item;
            // The third argument is true only when flag is false and the profile is hidden:
            // flag=false with hidden=true gives true, while flag=true always gives false. The flag
            // itself goes in the sixth position.
            ProfileCardKt.ProfileCard(item, userProfile.name, !flag && userProfile.hidden, null, false, flag, z1.i_2.c(-1309860400, composer, new ProfileItemSmallContent(title)), composer, 1572864, 24);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
