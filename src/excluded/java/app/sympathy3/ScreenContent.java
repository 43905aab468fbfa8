/*
 * Outer content for the same three fragment screens that ScreenBody serves, picked by the id given
 * at construction. Fenbefen and profile settings are each wrapped in AppTheme with a ScreenBody of
 * the matching id, so the theme surrounds their bodies; dialogs skips the theme and calls the
 * fragment's menu directly.
 */
package app.sympathy3;

import app.fragment.ApplicationFragment;
import dialogs2.DialogsFragment;
import kotlin.Unit;
import app.ui.actions.ProfileSettingsFragment;
import app.ui.calling.ThemeColors2;

public final class ScreenContent implements en.n_2 {
    /**
     * Unlike ScreenBody, no constructor overrides this id, so a DialogsFragment needs an id other
     * than 0 or 1 to reach its branch; with 0 it fails at the FenbefenFragment cast.
     */
    public final int classId;
    public final ApplicationFragment owner;

    public ScreenContent(ApplicationFragment applicationFragment, int i) {
        this.classId = i;
        this.owner = applicationFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.classId;
        ApplicationFragment applicationFragment = this.owner;
        // 0 is fenbefen, 1 is profile settings, and any other value falls through to dialogs.
        switch (i) {
            case 0:
                invoke$lambda$0((FenbefenFragment) applicationFragment, (p1.o_2) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            case 1:
                invoke$lambda$0((ProfileSettingsFragment) applicationFragment, (p1.o_2) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
            default:
                invoke$lambda$0((DialogsFragment) applicationFragment, (p1.o_2) obj, ((Integer) obj2).intValue());
                return Unit.INSTANCE;
        }
    }

    private static final Unit invoke$lambda$0(final FenbefenFragment fenbefenFragment, p1.o_2 composer, int i) {
        kotlin.reflect.KProperty<Object>[] properties = FenbefenFragment.$$delegatedProperties;
        // Each branch runs its body only if composer.w returns true for the low bit of i and the
        // not-2 test on its low two bits, as in ScreenBody; otherwise composer.P is called.
        if (composer.w(i & 1, (i & 3) != 2)) {
            // Fenbefen content goes through AppTheme with ScreenBody id 0, matching the
            // fenbefen branch there.
            ThemeColors2.AppTheme(false, null, z1.i_2.c(-1825898386, composer, new ScreenBody(fenbefenFragment, 0)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$0(final ProfileSettingsFragment profileSettingsFragment, p1.o_2 composer, int i) {
        kotlin.reflect.KProperty<Object>[] properties = ProfileSettingsFragment.$$delegatedProperties;
        if (composer.w(i & 1, (i & 3) != 2)) {
            // Same wrapping as fenbefen, but with ScreenBody id 1 for profile settings.
            ThemeColors2.AppTheme(false, null, z1.i_2.c(-1320333881, composer, new ScreenBody(profileSettingsFragment, 1)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }

    private static final Unit invoke$lambda$0(final DialogsFragment dialogsFragment, p1.o_2 composer, int i) {
        kotlin.reflect.KProperty<Object>[] properties = DialogsFragment.$$delegatedProperties;
        if (composer.w(i & 1, (i & 3) != 2)) {
            // Dialogs passes 0 to composeMenu here, and this class does not wrap it in AppTheme.
            dialogsFragment.composeMenu(0, composer);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
