/*
 * Repeats BillingScreens.ProfileMenu with the stored UserProfile2 and its click and dismiss
 * callbacks, in that order. The first invoke argument goes in as o_2, and w0_2.b always receives
 * 1.
 */
package app.menubar2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.hashing.UserProfile2;

import en.n_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class StateDismissLambda implements n_2 {
    public final UserProfile2 $state;
    public final Function0 $onClick;
    public final Function0 $onDismiss;

    public StateDismissLambda(UserProfile2 state, Function0 onClick, Function0 onDismiss, int changed) {
        this.$state = state;
        this.$onClick = onClick;
        this.$onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        BillingScreens.ProfileMenu(this.$state, this.$onClick, this.$onDismiss, (o_2) obj, w0_2.b(1));
        return Unit.a;
    }
}
