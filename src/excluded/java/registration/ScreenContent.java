/*
 * Composable body that draws an AboutAction, built from the code fragment and the argument 1,
 * inside ThemeColors2.AppTheme with false and null as the first two theme arguments.
 */
package registration;

import kotlin.Unit;

import en.n_2;

import app.runtime.o_2;

import app.ui.calling.ThemeColors2;

import app.about.AboutAction;

public final class ScreenContent implements n_2 {
    public final RegistrationCodeFragment fragment;

    public ScreenContent(RegistrationCodeFragment registrationCodeFragment) {
        this.fragment = registrationCodeFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        o_2 composer = (o_2) composerObject;
        int i = (Integer) changedObject;
        // As in the other registration bodies, changed flags whose low two bits equal 2 skip
        // drawing.
        if (composer.w(i & 1, (i & 3) != 2)) {
            ThemeColors2.AppTheme(false, null, z1.i_2.c(-233243298, composer, new AboutAction(this.fragment, 1)), composer, 384, 3);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
