/*
 * Composable lambda that lays out a pager followed by a row of page indicator dots, and passes
 * three effect objects to p1.s0_2.e alongside the pager's state. AutoScrollLauncher is set up only
 * while the flag read from pagerState.p is false. IndicatorSyncLauncher is keyed on that flag's
 * value, and PageSnapLauncher on rightFlag's value. Each effect object is cached through G and x
 * and is rebuilt only when X returns true for its inputs or nothing is cached yet. The left and
 * right states and flags are shared among all three effects and the page content.
 */
package app.vip2;

import java.util.List;

import kotlin.Unit;

import ru.dalmenix.search.R;

public final class VipBadgeLambda implements en.n_2 {
    /**
     * The loop draws pagerState.o() dots and highlights the one whose index equals pagerState.k().
     */
    public final o0.c1_2 state;
    public final p1.d2_2 leftState;
    public final p1.f2_2 leftFlag;
    public final p1.d2_2 rightState;
    public final p1.f2_2 rightFlag;
    /**
     * This list goes to PagerPageContent together with leftFlag to build the pages.
     */
    public final List items;

    public VipBadgeLambda(o0.d_2 pagerState, p1.d2_2 leftState, p1.f2_2 leftFlag, p1.d2_2 rightState, p1.f2_2 rightFlag, List list) {
        this.state = pagerState;
        this.leftState = leftState;
        this.leftFlag = leftFlag;
        this.rightState = rightState;
        this.rightFlag = rightFlag;
        this.items = list;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        p1.o_2 composer = (p1.o_2) composerArg;
        int intValue = (Integer) changedArg;
        if (!composer.w(intValue & 1, (intValue & 3) != 2)) {
            composer.P();
        } else {
            o0.c1_2 pagerState = this.state;
            // The flag is read from the state that be.p3_2.a returns for pagerState.p;
            // AutoScrollLauncher is set up only when it is false.
            boolean isScrollEnabled = (Boolean) be.p3_2.a(pagerState.p, composer).getValue();
            p1.d2_2 leftState = this.leftState;
            p1.f2_2 leftFlag = this.leftFlag;
            p1.d2_2 rightState = this.rightState;
            p1.f2_2 rightFlag = this.rightFlag;
            Object companion = p1.o_2.a_2.a;
            if (!isScrollEnabled) {
                // Each branch opens Y with its own integer key, and both paths share the single S
                // call after the if.
                composer.Y(1698499091);
                Unit unit = Unit.INSTANCE;
                boolean changed1 = composer.X(pagerState);
                Object effectFn = composer.G();
                if (changed1 || effectFn == companion) {
                    // AutoScrollLauncher receives null first and then the captured states and
                    // flags; it is reused until X(pagerState) returns true.
                    effectFn = new AutoScrollLauncher(null, pagerState, leftState, rightState, leftFlag, rightFlag);
                    composer.x(effectFn);
                }

                // Unit is the key value passed with the auto-scroll effect.
                p1.s0_2.e((en.n_2) effectFn, unit, composer);
            } else {
                composer.Y(1694736280);
            }

            composer.S();
            i0.e0_2 MeasurePolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, composer, 0);
            int someHashCode = Long.hashCode(composer.q());
            p1.y2_2 localMap = composer.u();
            g2.h_2 modifier = g2.g_2.c(g2.h_2.a_2.b, composer);
            h3.c0_2.a nodeFactory = h3.g_2.a_2.b_5;
            // When composer.l() returns null, p1.j_2.c() is called, and if that returns, throw
            // null raises a NullPointerException, so layout never goes on without it.
            if (composer.l() == null) {
                p1.j_2.c();
                throw null;
            } else {
                composer.M();
                // Depending on h(), the node is created through O with nodeFactory or v is called
                // instead; the same sequence repeats for the inner row.
                if (composer.h()) {
                    composer.O(nodeFactory);
                } else {
                    composer.v();
                }

                // The measure policy, local map, hash code, h entry and modifier are written in
                // this order through cf.a_2 calls keyed by h3.g_2.a_2 entries.
                cf.a_2.d(h3.g_2.a_2.f_4, MeasurePolicy, composer);
                cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer);
                cf.a_2.d(h3.g_2.a_2.g, Integer.valueOf(someHashCode), composer);
                cf.a_2.c(composer, h3.g_2.a_2.h);
                cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
                // The pager receives pagerState, true in its ninth position, and page content that
                // PagerPageContent builds from items and leftFlag.
                o0.f0_2.a(pagerState, null, null, null, 0, 0.0F, null, null, true, null, null, null,
                        z1.i_2.c(701404897, composer, new PagerPageContent(this.items, leftFlag)), composer, 100663296, 24576, 16126);
                g2.h_2 badgeModifier = i0.s2_2.j(i0.j3_2.d(g2.h_2.a_2.b, 1.0F), 0.0F, 11, 0.0F, 13, 5);
                i0.e3_2 scope = i0.c3_2.a(i0.g_2.e, g2.b_2.a_2.j, composer, 6);
                int rowHashCode = Long.hashCode(composer.q());
                p1.y2_2 rowLocalMap = composer.u();
                modifier = g2.g_2.c(badgeModifier, composer);
                if (composer.l() == null) {
                    p1.j_2.c();
                    throw null;
                } else {
                    composer.M();
                    if (composer.h()) {
                        composer.O(nodeFactory);
                    } else {
                        composer.v();
                    }

                    cf.a_2.d(h3.g_2.a_2.f_4, scope, composer);
                    cf.a_2.d(h3.g_2.a_2.e_4, rowLocalMap, composer);
                    d0.p_2.b(rowHashCode, composer, h3.g_2.a_2.g, composer, h3.g_2.a_2.h);
                    cf.a_2.d(h3.g_2.a_2.d_4, modifier, composer);
                    // This Y is closed by the S call after the loop, so the loop's own Y and S
                    // pairs sit inside it.
                    composer.Y(2026927457);

                    // One indicator dot per page, the current one highlighted
                    int pageCount = pagerState.o();
                    for (int i = 0; i < pageCount; ++i) {
                        // final_check is true only for the dot whose index matches pagerState.k().
                        boolean final_check = pagerState.k() == i;
                        long color;
                        if (final_check) {
                            composer.Y(43437020);
                            color = n3.a_2.a(R.color.vip_coral_primary, composer);
                            composer.S();
                        } else {
                            composer.Y(43440486);
                            // Dots other than the current one use vip_coral_secondary passed
                            // through n2.h1_2.c with 0.3F, while the current dot uses
                            // vip_coral_primary directly.
                            color = n2.h1_2.c(n3.a_2.a(R.color.vip_coral_secondary, composer), 0.3F);
                            composer.S();
                        }

                        // The current dot gets 1 in both variable positions of the j call and size
                        // 8.0F, and every other dot gets 2 and 6. For example, o() = 3 and k() = 1
                        // gives sizes 6, 8 and 6.
                        i0.p_2.a(i0.j3_2.k(a0.o_2.b(k2.l_2.a(i0.s2_2.j(g2.h_2.a_2.b, 8.0F, final_check ? (float) 1 : 2, 0.0F, final_check ? (float) 1 : 2, 4), r0.g_2.a), color, n2.g2_2.a), final_check ? 8.0F : 6), composer, 0);
                    }

                    composer.S();
                    // There is one z call for each of the two M calls above, the inner row first.
                    composer.z();
                    composer.z();
                    // The flag is read again here, and its value becomes the key for
                    // IndicatorSyncLauncher, which is rebuilt when X returns true for pagerState
                    // or for this flag state.
                    p1.f2_2 foldModifier = be.p3_2.a(pagerState.p, composer);
                    Boolean dragged = (Boolean) foldModifier.getValue();
                    boolean changed2 = composer.X(pagerState) | composer.X(foldModifier);
                    Object effectFn = composer.G();
                    if (changed2 || effectFn == companion) {
                        effectFn = new IndicatorSyncLauncher(pagerState, foldModifier, leftFlag, leftState, rightState, rightFlag, null);
                        composer.x(effectFn);
                    }

                    p1.s0_2.e((en.n_2) effectFn, dragged, composer);
                    // rightFlag's current value keys PageSnapLauncher, which is rebuilt only when
                    // X(pagerState) returns true.
                    Boolean rightValue = (Boolean) rightFlag.getValue();
                    changed2 = composer.X(pagerState);
                    Object shiftToLeftFn = composer.G();
                    if (changed2 || shiftToLeftFn == companion) {
                        shiftToLeftFn = new PageSnapLauncher(pagerState, rightState, leftState, leftFlag, null);
                        composer.x(shiftToLeftFn);
                    }

                    p1.s0_2.e((en.n_2) shiftToLeftFn, rightValue, composer);
                }
            }
        }

        return Unit.INSTANCE;
    }
}
