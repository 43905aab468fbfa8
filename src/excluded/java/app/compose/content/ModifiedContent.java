/*
 * Acts as a two-argument callback that forwards a stored host profile and modifier, with the
 * composer from its first argument, to GuestVelsaVikKt.GuestProfileContent.
 */
package app.compose.content;

import en.n_2;
import i0.v2_2;
import kotlin.Unit;
import app.compose4.w0_2;
import app.runtime.o_2;
import profile.UserProfile2;

public final class ModifiedContent implements n_2 {
    public final int changed;
    public final v2_2 modifier;
    public final UserProfile2 host;

    public ModifiedContent(UserProfile2 host, v2_2 modifier, int i) {
        this.host = host;
        this.modifier = modifier;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).intValue();
        // Bit 0 of the stored flags is set before w0_2.b: changed = 6 becomes 7, and 7 stays 7.
        GuestVelsaVikKt.GuestProfileContent(this.host, this.modifier, composer, w0_2.b(this.changed | 1));
        return Unit.INSTANCE;
    }
}
