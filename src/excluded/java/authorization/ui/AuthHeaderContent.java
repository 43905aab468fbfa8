/*
 * Stores the inputs for AuthorizationInvitationKt.InvitationSection: a nullable invitation count,
 * a loading flag, accept and decline callbacks and a modifier. It repeats that call with them
 * whenever invoke receives a composer, and it does not read the second invoke argument.
 */
package authorization.ui;

import app.links.AuthFlavor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthHeaderContent implements en.n_2 {
    public final Integer invitationCount;
    public final boolean loading;
    public final Function0 onAcceptClick;
    public final Function0 onDeclineClick;
    public final g2.h_2 modifier;

    public AuthHeaderContent(Integer invitationCount, boolean loading, Function0 onAcceptClick, Function0 onDeclineClick, g2.h_2 modifier, int changedFlags) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        this.invitationCount = invitationCount;
        this.loading = loading;
        this.onAcceptClick = onAcceptClick;
        this.onDeclineClick = onDeclineClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        p1.o_2 composer = (p1.o_2) composerObject;
        // The flags are built from the constant 1 rather than from any stored value, so every call
        // passes the same flags.
        int flags = n1.w0_2.b(1);
        AuthorizationInvitationKt.InvitationSection(this.invitationCount, this.loading, this.onAcceptClick, this.onDeclineClick, this.modifier, composer, flags);
        return Unit.INSTANCE;
    }
}
