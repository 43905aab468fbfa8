/*
 * Content callback whose kind picks one of four bodies. Kind 0 builds a clickable row for
 * SupportFaqComponents with an info icon, the faq_about text and a chevron icon. Kind 1 draws a
 * UserInfo with profileui.UserInfoViews.drawUserInfo, and kind 2 draws a status icon only for a
 * non-null UserStatus. Any other kind fills a search.SearchListFragment list from its view model's
 * items, with an empty-state image. Each branch runs its body only when composer.w accepts the low
 * bits of the int second argument, and otherwise calls P.
 */
package app.screens2;

import h3.c0_2$a;

import i0.c2_2;
import i0.c3_2;
import i0.e3_2;
import i0.j3_2;
import i0.s2_2;

import app.ui2.nd_2;
import app.ui2.r3_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.runtime.x4_2;
import app.runtime.y2_2;

import app.saver.b3_2;

public final class ScreenBodyContent implements en.n_2 {
    /**
     * kind and target must agree, e.g. kind 1 with an app.ui.wrappers2.UserInfo, or the cast in
     * invoke throws ClassCastException.
     */
    public final int kind;
    public final Object target;

    public ScreenBodyContent(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    SupportFaqComponents supportFaqComponents = (SupportFaqComponents) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue = ((Number) obj2).intValue();
                    // composer.w gets bit 0 of the int and whether bits 0–1 differ from 2. For
                    // example, 2 gives (0, false) and 3 gives (1, true). When w returns false, the
                    // whole row is skipped and only P runs.
                    if (!composer.w(intValue & 1, (intValue & 3) != 2)) {
                        composer.P();
                    } else {
                        g2.h_2 height = j3_2.e(j3_2.d(g2.h_2.a_2.b, 1.0F), 60);
                        boolean changed = composer.I(supportFaqComponents);
                        Object onClick = composer.G();
                        if (changed || onClick == p1.o_2.a_2.a) {
                            onClick = new SupportClickAction(0, supportFaqComponents);
                            composer.x(onClick);
                        }
                        g2.h_2 padded = s2_2.h(16, 0.0F, 2, a0.o0_2.c(height, false, null, null, (Function0) onClick, 15));
                        e3_2 rowPolicy = c3_2.a(i0.g_2.g(8), g2.b_2.a_2.k, composer, 54);
                        // The hash, locals and materialized modifier are taken before M and
                        // written in after the node step below.
                        int hashCode = Long.hashCode(composer.q());
                        y2_2 locals = composer.u();
                        g2.h_2 materialized = g2.g_2.c(padded, composer);
                        h3.g_2.B1.getClass();
                        c0_2$a nodeFactory = h3.g_2.a_2.b_5;
                        // A null l() ends this branch: p1.j_2.c() runs and then throw null raises
                        // a NullPointerException, so the later steps always see a non-null l().
                        if (composer.l() == null) {
                            p1.j_2.c();
                            throw null;
                        }
                        composer.M();
                        // After M, h() chooses between O(nodeFactory) and v(). Only one of the two
                        // runs on each invocation.
                        if (composer.h()) {
                            composer.O(nodeFactory);
                        } else {
                            composer.v();
                        }
                        // Each computed value goes to cf.a_2.d with its own h3.g_2.a_2 key. The h
                        // key alone goes through cf.a_2.c instead.
                        cf.a_2.d(h3.g_2.a_2.f_4, rowPolicy, composer);
                        cf.a_2.d(h3.g_2.a_2.e_4, locals, composer);
                        cf.a_2.d(h3.g_2.a_2.g, Integer.valueOf(hashCode), composer);
                        cf.a_2.c(composer, h3.g_2.a_2.h);
                        cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer);
                        s2.b_2 infoIcon = n3.c_2.a(ru.dalmenix.search.R.drawable.ic_info_circle, 0, composer);
                        x4_2 colorsLocal = theme.AppThemes.localColors;
                        // Both icons read iconTint from the same AppColors obtained through
                        // composer.r(colorsLocal), so the info icon and the chevron share one
                        // tint.
                        r3_2.a(infoIcon, null, null, ((app.ui.calling.AppColors) composer.r(colorsLocal)).iconTint, composer, 56, 4);
                        String string = l2.o0_2.g(ru.dalmenix.search.R.string.faq_about, composer);
                        w3.o_2 fontWeight = w3.o_2.d;
                        long sp = e4.v_2.f(17);
                        long em = e4.v_2.d(0.15);
                        long sp2 = e4.v_2.f(20);
                        // The style uses sizes from e4.v_2.f(17) and f(20), spacing from
                        // e4.v_2.d(0.15) and weight w3.o_2.d. The packed 16646009 is passed as
                        // given.
                        b3_2 textStyle = new b3_2(0L, sp, fontWeight, null, null, em, null, 0, 0, sp2, 16646009);
                        // With the constant 1.0, this comparison is always true, so j0.a_2.a is
                        // not reached. The text then gets c2_2(1.0, true).
                        if (!(1.0F > 0.0)) {
                            j0.a_2.a("invalid weight; must be greater than zero");
                        }
                        nd_2.b(string, new c2_2(1.0F, true), 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
                        r3_2.a(n3.c_2.a(ru.dalmenix.search.R.drawable.ic_support_chevron_right, 0, composer), null, null, ((app.ui.calling.AppColors) composer.r(colorsLocal)).iconTint, composer, 56, 4);
                        composer.z();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    app.ui.wrappers2.UserInfo userInfo = (app.ui.wrappers2.UserInfo) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue2 = ((Number) obj2).intValue();
                    if (!composer.w(intValue2 & 1, (intValue2 & 3) != 2)) {
                        composer.P();
                    } else {
                        // Only userInfo varies here. The six false flags, null, 221184 and 462 are
                        // fixed.
                        profileui.UserInfoViews.drawUserInfo(userInfo, false, false, false, false, false, false, null, composer, 221184, 462);
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    status.UserStatus userStatus = (status.UserStatus) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue3 = ((Number) obj2).intValue();
                    if (!composer.w(intValue3 & 1, (intValue3 & 3) != 2)) {
                        composer.P();
                    } else {
                        // Both cases call Y with a distinct key (…313 for null, …312 otherwise)
                        // and share one S below, so Y and S stay paired whether or not the icon is
                        // drawn.
                        if (userStatus == null) {
                            composer.Y(-657310313);
                        } else {
                            composer.Y(-657310312);
                            statusui.StatusViews.StatusIcon(userStatus, statusstyle.StatusSize.DEFAULT, false, composer, 432, 0);
                        }
                        composer.S();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    search.SearchListFragment searchListFragment = (search.SearchListFragment) this.target;
                    p1.o_2 composer = (p1.o_2) obj;
                    int intValue4 = ((Number) obj2).intValue();
                    kotlin.reflect.KProperty<Object>[] kPropertyArr = search.SearchListFragment.delegatedProperties;
                    if (!composer.w(intValue4 & 1, (intValue4 & 3) != 2)) {
                        composer.P();
                    } else {
                        // The items flow from the view model through z6.g_2.a. The empty state
                        // uses pic_spread_arms with the search_list_empty title and text strings,
                        // and 8 is passed as the last int.
                        searchListFragment.ListContent(z6.g_2.a(searchListFragment.getViewModel().items, composer),
                                new emptystate.EmptyState.WithImage(ru.dalmenix.search.R.drawable.pic_spread_arms,
                                        ru.dalmenix.search.R.string.search_list_empty_title,
                                        ru.dalmenix.search.R.string.search_list_empty_text, false, null, 230), composer, 8);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
