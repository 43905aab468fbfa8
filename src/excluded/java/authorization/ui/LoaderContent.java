/*
 * Repeats an AuthorizationPanelKt.AuthorizationPanel call with a stored imeVisible flag, modifier
 * and content each time invoke receives a composer.
 */
package authorization.ui;

import app.links.AuthFlavor;
import kotlin.Unit;

public final class LoaderContent implements en.n_2 {
    public final boolean imeVisible;
    public final g2.h_2 modifier;
    public final z1.h_2 content;

    public LoaderContent(boolean imeVisible, g2.h_2 modifier, z1.h_2 content, int changedFlags) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        this.imeVisible = imeVisible;
        this.modifier = modifier;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        p1.o_2 composer = (p1.o_2) composerObject;
        // The flags are derived from 3457, which is 3456 with bit 0 set; 3456 is the value
        // AuthScreenContent passes when it calls AuthorizationPanel directly.
        int flags = n1.w0_2.b(3457);
        AuthorizationPanelKt.AuthorizationPanel(this.imeVisible, this.modifier, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
