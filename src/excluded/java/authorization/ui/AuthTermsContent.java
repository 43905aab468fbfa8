/*
 * Renders the legal text of the authorization form. It picks the invitation or login terms string,
 * converts its HTML into styled text using a link color that depends on the flavor, appends a
 * footer containing the current year, and shows the result with a LinkClickListener built from
 * that text and both callbacks. The year and the listener are stored through composer.x and read
 * back through composer.G on later passes.
 */
package authorization.ui;

import app.links.AuthFlavor;
import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;
import html.HtmlParser;
import java.util.Calendar;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import ru.dalmenix.search.R;

public final class AuthTermsContent implements en.n_2 {
    public final Function0 onTermsClick;
    public final Function0 onPolicyClick;
    public final boolean isInvitation;

    /**
     * isInvitation is fixed at construction and decides which of the two terms strings every call
     * renders.
     */
    public AuthTermsContent(Function0 onTermsClick, Function0 onPolicyClick, boolean isInvitation) {
        AuthFlavor.FlavorSettingsCompanion companion = AuthFlavor.Companion;

        this.isInvitation = isInvitation;
        this.onTermsClick = onTermsClick;
        this.onPolicyClick = onPolicyClick;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        AuthFlavor authFlavor = AuthFlavor.Tabor;
        p1.o_2 composer = (p1.o_2) composerObject;
        int intValue = (Integer) changedObject;
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            // The year is looked up only when composer.G() returns the empty marker p1.o_2.a_2.a,
            // and it is then stored with composer.x. Calendar field 1 is Calendar.YEAR.
            Object rememberedYear = composer.G();
            Object empty = p1.o_2.a_2.a;
            if (rememberedYear == empty) {
                rememberedYear = Integer.valueOf(Calendar.getInstance().get(1));
                composer.x(rememberedYear);
            }
            int year = ((Number) rememberedYear).intValue();
            // The chosen resource string goes through wp.p_2.c0 and toString before HtmlParser
            // receives it.
            String termsHtml = wp.p_2.c0(l2.o0_2.g(this.isInvitation ? R.string.authorization_invitation_terms_text : R.string.authorization_login_terms_text, composer)).toString();
            w3.o_2 fontWeight = w3.o_2.d;
            long linkColor;
            // The Tabor flavor uses accentLinkColor, and any other flavor uses linkColor; each
            // branch is bracketed by its own composer.Y key and a composer.S.
            if (authFlavor.isCurrent()) {
                composer.Y(720650666);
                linkColor = ((AppColors) composer.r(ThemeColors2.LocalAppColors)).accentLinkColor;
                composer.S();
            } else {
                composer.Y(720652331);
                linkColor = ((AppColors) composer.r(ThemeColors2.LocalAppColors)).linkColor;
                composer.S();
            }
            s3.c_2 termsText = HtmlParser.htmlToAnnotatedString(termsHtml, fontWeight, null, linkColor, composer, 3072, 54);
            // Non-breaking spaces keep the footer text on one line.
            String footer = wp.n_2.u(' ', l2.o0_2.h(R.string.widget_tabor_footer_text_1, new Object[]{Integer.valueOf(year)}, composer), (char) 160);
            // The combined text is the parsed terms text, then one plain space, then the footer,
            // in that order.
            s3.c_2.b_2 builder = new s3.c_2.b_2();
            builder.c(termsText);
            builder.b.append(' ');
            builder.b(footer);
            s3.c_2 text = builder.j();
            g2.h_2 modifier = zy.m_2.b(54, 6, g2.h_2.a_2.b, Integer.valueOf(10), composer);
            s3.b3_2 textStyle = s3.b3_2.a((s3.b3_2) composer.r(i1.nd_2.a), ((n2.h1_2) composer.r(i1.s0_2.a_5)).a, 0L, null, null, null, 0L, 3, 0L, null, null, 16744446);
            // The bitwise | keeps all three composer.X checks running. The listener is rebuilt
            // when the text or either callback changed, or when nothing has been stored yet.
            boolean changed = composer.X(text);
            Function0 onTermsClick = this.onTermsClick;
            boolean changed2 = changed | composer.X(onTermsClick);
            Function0 onPolicyClick = this.onPolicyClick;
            boolean changed3 = changed2 | composer.X(onPolicyClick);
            Object clickListener = composer.G();
            if (changed3 || clickListener == empty) {
                clickListener = new LinkClickListener(text, onTermsClick, onPolicyClick);
                composer.x(clickListener);
            }
            // The stored listener is passed as a Function1, so it must stay a Function1 for this
            // cast to hold.
            t0.w0_2.a(text, modifier, textStyle, false, 0, 0, null, (Function1) clickListener, composer, 0, 120);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
