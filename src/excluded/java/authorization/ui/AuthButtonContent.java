/*
 * Stores the arguments of an AuthHeaderKt.AuthHeader call together with a flags word, and repeats
 * that call with the same values each time invoke receives a composer.
 */
package authorization.ui;

import kotlin.Unit;

public final class AuthButtonContent implements en.n_2 {
    public final boolean compact;
    public final g2.h_2 modifier;
    public final z1.h_2 content;
    public final int changedFlags;

    public AuthButtonContent(boolean compact, g2.h_2 modifier, z1.h_2 content, int changedFlags) {
        this.compact = compact;
        this.modifier = modifier;
        this.content = content;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        p1.o_2 composer = (p1.o_2) composerObject;
        // Bit 0 is OR-ed into the stored flags before conversion, so a stored 4 becomes 5 and a
        // stored 5 stays 5.
        int flags = n1.w0_2.b(this.changedFlags | 1);
        AuthHeaderKt.AuthHeader(this.compact, this.modifier, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
