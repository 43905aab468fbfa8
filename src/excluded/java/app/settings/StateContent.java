/*
 * Renders the birth-date fragment's claim banner by calling renderClaimBanner on the stored owner
 * with the stored modifier, the composer and n1.w0_2.b(1). The changed argument must be an
 * Integer, but its value and the constructor's int go unused.
 */
package app.settings;

import kotlin.Unit;

public final class StateContent implements en.n_2 {
    public final SettingsBirthDateFragment owner;
    public final g2.h_2 modifier;

    public StateContent(SettingsBirthDateFragment owner, g2.h_2 modifier, int i) {
        this.owner = owner;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).getClass();
        kotlin.reflect.KProperty<Object>[] delegatedProperties = SettingsBirthDateFragment.delegatedProperties;
        int changed = n1.w0_2.b(1);
        owner.renderClaimBanner(modifier, composer, changed);
        return Unit.a;
    }
}
