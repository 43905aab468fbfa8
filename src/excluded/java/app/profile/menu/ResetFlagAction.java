/*
 * A zero-argument callback whose index picks the action: index 0 hides the profile fragment's
 * dialog by setting its dialogShown value to false, and any other index passes the source to
 * tq3.A8 and returns that result.
 */
package app.profile.menu;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reflect.KProperty;

import yads.tq3;

public final class ResetFlagAction implements Function0 {
    public final int index;
    public final Object source;

    public ResetFlagAction(int index, Object source) {
        this.index = index;
        this.source = source;
    }

    public final Object forward() {
        return tq3.A8((tq3) this.source);
    }

    public final Unit hideDialog() {
        UserProfileFragment userProfileFragment = (UserProfileFragment) this.source;
        KProperty<Object>[] properties = UserProfileFragment.delegatedProperties;
        userProfileFragment.dialogShown.setValue(Boolean.FALSE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        // The source must match the index: a UserProfileFragment for 0, a tq3 otherwise, or the
        // cast throws.
        switch (this.index) {
            default: {
                return this.forward();
            }
            case 0:
        }
        return this.hideDialog();
    }
}
