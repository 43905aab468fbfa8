/*
 * Replays a SuperlikeOnboarding.BackHandlerDialog call with the stored profile, m2.d_2 data and
 * click callback. It uses the composer from the first argument and returns Unit.
 */
package app.ads.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import profile.UserProfile2;

public final class ItemDataComposeAction implements en.n_2 {
    public final UserProfile2 model;
    public final m2.d_2 data;
    public final Function0 onClick;

    public ItemDataComposeAction(UserProfile2 model, m2.d_2 data, Function0 onClick, int changedFlags) {
        this.model = model;
        this.data = data;
        this.onClick = onClick;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        ((Integer) changedArg).intValue();
        // Derived from the constant 1 rather than from any constructor argument.
        int changed = n1.w0_2.b(1);
        SuperlikeOnboarding.BackHandlerDialog(model, data, onClick, composer, changed);
        return Unit.INSTANCE;
    }

}
