/*
 * Composable body that renders the registration hint string resource as annotated text. It
 * converts the resource through HtmlParser and merges the current text style with the surface text
 * color and e4.v_2.f(14). It then passes the text to t0.w0_2.a together with an
 * AgreementLinkHandler built from the same text and the fragment.
 */
package registration;

import html.HtmlParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.ui2.nd_2;

import app.saver.b3_2;

import app.runtime.o_2;

import en.n_2;

import ru.dalmenix.search.R;

import app.ui.calling.AppColors;
import app.ui.calling.ThemeColors2;

public final class RegistrationHintContent implements n_2 {
    public final RegistrationMainFragment fragment;

    public RegistrationHintContent(RegistrationMainFragment registrationMainFragment) {
        this.fragment = registrationMainFragment;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        o_2 composer = (o_2) composerObject;
        int i2 = (Integer) changedObject;
        if (composer.w(i2 & 1, (i2 & 3) != 2)) {
            s3.c_2 htmlToAnnotatedString = HtmlParser.htmlToAnnotatedString(l2.o0_2.g(R.string.fragment_registration_2_registration_hint, composer),
                    w3.o_2.d, null, 0L, composer, 3072, 118);
            // Copies the style read from nd_2.a, with the color taken from textColor of the
            // AppColors in localSurface.
            b3_2 mergedStyle = b3_2.a((b3_2) composer.r(nd_2.a), ((AppColors) composer.r(ThemeColors2.localSurface)).textColor, e4.v_2.f(14), null, null, null, 0L, 3,
                    0L, null, null, 16744444);
            boolean changed = composer.X(htmlToAnnotatedString);
            RegistrationMainFragment registrationMainFragment = this.fragment;
            // Bitwise | evaluates both checks. The handler is rebuilt when the annotated text or
            // the fragment changes, so it always refers to the text being shown.
            boolean anyChanged = changed | composer.I(registrationMainFragment);
            Object rememberedValue = composer.G();
            if (anyChanged || rememberedValue == o_2.a_2.a) {
                rememberedValue = new AgreementLinkHandler(htmlToAnnotatedString, registrationMainFragment);
                composer.x(rememberedValue);
            }
            t0.w0_2.a(htmlToAnnotatedString, null, mergedStyle, false, 0, 0, null, (Function1) rememberedValue, composer, 0, 122);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
