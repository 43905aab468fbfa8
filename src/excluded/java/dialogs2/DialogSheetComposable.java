/*
 * Renders a card for a UserProfile2. When the composer.w check passes, it builds content from a
 * ProfileItemSmallContent holding position and expanded, wraps it with z1.i_2.c, and gives it to
 * CardComposable.Card with the profile.
 */
package dialogs2;

import kotlin.Unit;

import cards.CardComposable;
import profiles.UserProfile2;

public final class DialogSheetComposable implements en.n_2 {
    public final UserProfile2 sheetState;
    public final int position;
    public final boolean expanded;

    public DialogSheetComposable(UserProfile2 userProfile2, int position, boolean expanded) {
        this.sheetState = userProfile2;
        this.position = position;
        this.expanded = expanded;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        kotlin.reflect.KProperty<Object>[] properties = DialogListFragment.properties;
        // When the check fails, for example with changed 2 where (2 & 3) != 2 is false, no content
        // is built and composer.P() is called.
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            z1.h_2 content = z1.i_2.c(266513525, composer, new ProfileItemSmallContent(this.position, this.expanded));
            CardComposable.Card(this.sheetState, null, false, null, false, false, content, composer, 1572864, 62);
        } else {
            composer.P();
        }
        return Unit.a;
    }
}
