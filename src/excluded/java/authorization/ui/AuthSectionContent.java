/*
 * Stores an enabled flag, a modifier and four callbacks (help, terms, privacy and language) and
 * passes them unchanged to AuthorizationFooter.FooterLinks each time invoke receives a composer.
 * FooterLinks alone decides when each callback runs.
 */
package authorization.ui;

import app.links.AuthFlavor;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AuthSectionContent implements en.n_2 {
    public final boolean enabled;
    public final g2.h_2 modifier;
    public final Function0 onHelpClick;
    public final Function0 onTermsClick;
    public final Function0 onPrivacyClick;
    public final Function0 onLanguageClick;

    public AuthSectionContent(boolean enabled, g2.h_2 modifier, Function0 onHelpClick, Function0 onTermsClick, Function0 onPrivacyClick, Function0 onLanguageClick, int changedFlags) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        this.enabled = enabled;
        this.modifier = modifier;
        this.onHelpClick = onHelpClick;
        this.onTermsClick = onTermsClick;
        this.onPrivacyClick = onPrivacyClick;
        this.onLanguageClick = onLanguageClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        p1.o_2 composer = (p1.o_2) composerObject;
        // The flags come from the constant 1, so the value given as the second invoke argument has
        // no effect on the forwarded call.
        int flags = n1.w0_2.b(1);
        AuthorizationFooter.FooterLinks(this.enabled, this.modifier, this.onHelpClick, this.onTermsClick, this.onPrivacyClick, this.onLanguageClick, composer, flags);
        return Unit.INSTANCE;
    }
}
