/*
 * Holds the arguments of one SearchHeaderUtils.ProfileCard call and repeats that call each time it
 * is invoked with two arguments. The badge and secondary flags, the profile, the modifier and both
 * callbacks are passed unchanged.
 */
package app.imagebox;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import users.UserProfile2;

public final class ActionBarContent implements en.n_2 {
    public final /* synthetic */ boolean showBadge;
    public final /* synthetic */ UserProfile2 profile;
    public final /* synthetic */ boolean showSecondary;
    public final /* synthetic */ g2.h_2 modifier;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Function0 onAction;

    public /* synthetic */ ActionBarContent(boolean showBadge, UserProfile2 profile, boolean showSecondary, g2.h_2 modifier, Function0 onClick, Function0 onAction, int changedFlags) {
        this.showBadge = showBadge;
        this.profile = profile;
        this.showSecondary = showSecondary;
        this.modifier = modifier;
        this.onClick = onClick;
        this.onAction = onAction;
    }

    @Override
    public final /* synthetic */ Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // Only the first argument, cast to p1.o_2, is forwarded; the Integer second argument is
        // just cast, and a fixed w0_2.b(1) goes in the last position.
        SearchHeaderUtils.ProfileCard(this.showBadge, this.profile, this.showSecondary, this.modifier, this.onClick, this.onAction, (p1.o_2) obj, w0_2.b(1));
        return Unit.INSTANCE;
    }
}
