/*
 * Calls ThemeSection on the owning fragment, passing n1.w0_2.b(1) and the cast composer. The
 * second argument must be an Integer, but its value is not used, and neither is the constructor's
 * int.
 */
package app.settings;

import kotlin.Unit;

public final class ContentCallback implements en.n_2 {
    public final ThemeSettingsFragment owner;

    public ContentCallback(ThemeSettingsFragment owner, int i) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        int initialValue = ThemeSettingsFragment.INITIAL_VALUE;
        int changed = n1.w0_2.b(1);
        owner.ThemeSection(changed, composer);
        return Unit.a;
    }
}
