/*
 * Content callback with four kinds. Kind 0 calls SupportTicketsComponents.TicketList. Kind 1 wraps
 * two int arguments into an events.ScreenEvent.Changed and passes it to a Function1. Kind 2 shows
 * a two-line description chosen by Gender. Any other kind wraps a BillingRefillFragment's tabs in
 * theme.AppThemes.AppTheme. Kinds 2 and 3 check composer.w on the low bits of the second argument,
 * and call P instead when it fails.
 */
package app.screens2;

import app.util.o2_2;

import i0.j3_2;

import app.ui2.nd_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ru.dalmenix.search2.data.enums.Gender;

import app.saver.b3_2;

public final class VelsaVikContent implements en.n_2 {
    public final int kind;
    public final Object target;

    /**
     * kind must match target, e.g. kind 2 with a Gender, or invoke throws ClassCastException on
     * the cast.
     */
    public VelsaVikContent(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    SupportTicketsComponents supportTicketsComponents = (SupportTicketsComponents) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    ((Number) obj2).intValue();
                    supportTicketsComponents.TicketList(n1.w0_2.b(1), composer);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    // In this kind, both arguments are numbers rather than a composer. Inputs (3,
                    // 7) produce Changed(3, 7) for the callback.
                    Function1 function1 = (Function1) this.target;
                    int intValue = ((Number) obj).intValue();
                    function1.invoke(new events.ScreenEvent.Changed(intValue, ((Number) obj2).intValue()));
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Gender gender = (Gender) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue2 = ((Number) obj2).intValue();
                    // Value 2 in the low bits gives (0, false) and skips the text, and 3 gives (1,
                    // true) and draws it.
                    if (!composer.w(intValue2 & 1, (intValue2 & 3) != 2)) {
                        composer.P();
                    } else {
                        // First line: the dummy widget description, with sizes from e4.v_2.f(16)
                        // and f(18), spacing e4.v_2.d(0.15) and weight w3.o_2.d.
                        String string = l2.o0_2.g(ru.dalmenix.search.R.string.profile_day_dummy_widget_description, composer);
                        w3.o_2 fontWeight = w3.o_2.d;
                        long sp = e4.v_2.f(16);
                        long sp2 = e4.v_2.f(18);
                        long em = e4.v_2.d(0.15);
                        nd_2.b(string, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                new b3_2(0L, sp, fontWeight, null, null, em, null, 0, 0, sp2, 16646009), composer, 0, 0, 65534);
                        o2_2.a(j3_2.e(g2.h_2.a_2.b, 2), composer);
                        int textRes;
                        // Male and Female get their own description2 strings, and Unknown uses
                        // fragment_profile_day_information_title. Any other value throws rm.m_2,
                        // so a new Gender constant needs a case here.
                        switch (gender) {
                            case Male:
                                textRes = ru.dalmenix.search.R.string.profile_day_dummy_widget_description2_male;
                                break;
                            case Female:
                                textRes = ru.dalmenix.search.R.string.profile_day_dummy_widget_description2_female;
                                break;
                            case Unknown:
                                textRes = ru.dalmenix.search.R.string.fragment_profile_day_information_title;
                                break;
                            default:
                                throw new rm.m_2();
                        }
                        // The second line uses size e4.v_2.f(15) and weight w3.o_2.c, unlike the
                        // first line's f(16) and w3.o_2.d.
                        nd_2.b(l2.o0_2.g(textRes, composer), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                                new b3_2(0L, e4.v_2.f(15), w3.o_2.c, null, null, e4.v_2.d(0.15), null, 0, 0, e4.v_2.f(18), 16646009), composer, 0, 0, 65534);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    billing.BillingRefillFragment billingRefillFragment = (billing.BillingRefillFragment) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue3 = ((Number) obj2).intValue();
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = billing.BillingRefillFragment.delegatedProperties;
                    if (!composer.w(intValue3 & 1, (intValue3 & 3) != 2)) {
                        composer.P();
                    } else {
                        // The nested content is a BillingTabsComposable of kind 1 for this
                        // fragment, keyed by -1282062745. The ints 384 and 3 are passed as given.
                        theme.AppThemes.AppTheme(false, null, z1.i_2.c(-1282062745, composer, new app.billing2.BillingTabsComposable(billingRefillFragment, 1)), composer, 384, 3);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * This constructor fixes kind 0, so the object built here always takes the TicketList branch.
     */
    public VelsaVikContent(SupportTicketsComponents supportTicketsComponents, int i) {
        this.kind = 0;
        this.target = supportTicketsComponents;
    }
}
