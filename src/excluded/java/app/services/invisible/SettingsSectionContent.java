/*
 * Places SettingsScreenContent inside AppScaffold with the given host object when the flag check
 * passes, and calls P() otherwise. The constructor takes an f2_2 but stores it in a w4_2 field, so
 * f2_2 must be assignable to w4_2.
 */
package app.services.invisible;

import app.ui.scaffold.ScaffoldKt;

import kotlin.Unit;

import app.ui5.z2_2;

import app.runtime.f2_2;
import app.runtime.w4_2;

public final class SettingsSectionContent implements en.n_2 {
    public final z2_2 hostState;
    public final SettingsFragment fragment;
    public final w4_2 state;

    public SettingsSectionContent(z2_2 hostState, SettingsFragment fragment, f2_2 state) {
        this.hostState = hostState;
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = (Integer) obj2;
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // A new SettingsScreenContent is created on every pass that gets here, and handed to
            // z1.i_2.c together with a constant integer.
            z1.h_2 composableLambda = z1.i_2.c(-880595257, composer, new SettingsScreenContent(fragment, state));
            ScaffoldKt.AppScaffold(hostState, 0L, composableLambda, composer, 390, 2);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
