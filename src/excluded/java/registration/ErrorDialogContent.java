/*
 * Composable body that draws RegistrationHintContent for the given registration fragment inside
 * ThemeColors2.AppTheme, with false and null as the first two theme arguments.
 */
package registration;

import en.n_2;

import kotlin.Unit;

import app.runtime.o_2;

import app.ui.calling.ThemeColors2;

public final class ErrorDialogContent implements n_2 {
    public final RegistrationMainFragment fragment;

    public ErrorDialogContent(RegistrationMainFragment registrationMainFragment) {
        this.fragment = registrationMainFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        o_2 composer = (o_2) composerObject;
        int i = (Integer) changedObject;
        // The else branch runs only when the low two bits of the changed flags are exactly 2, as
        // with 2 or 6.
        if (composer.w(i & 1, (i & 3) != 2)) {
            ThemeColors2.AppTheme(false, null, z1.i_2.c(782888005, composer, new RegistrationHintContent(this.fragment)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
