/*
 * Draws a box sized with a 328 constant and background-coloured from the vip_paging_bg resource,
 * with a custom layout whose helpers are remembered in composer slots. On each pass it either
 * skips, through composer.P, or builds the modifier, reads the density, remembers six helper
 * objects and emits f3.l0_2.a with that modifier, a composable lambda and the remembered layout
 * policy. The remembered objects are shared: the layout policy, the refresh action and the
 * composable lambda all capture the same invalidation state, flag state, wrapper or scope, so they
 * always act on one set of instances.
 */
package app.vip2;

import i0.j3_2;

import ui.runtime.helpers.j2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;
import app.runtime.h2_2;
import p1.o_2$a_2$a;
import app.runtime.t2_2;

public final class VipBannerContent implements en.n_2 {
    public final Function0 onDismiss;
    public final Function0 onItemClick;
    public final DialogScreenState state;

    public VipBannerContent(DialogScreenState state, Function0 onItemClick, Function0 onDismiss) {
        this.state = state;
        this.onItemClick = onItemClick;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        int changed = (Integer) changedObj;
        // composer.w receives bit 0 of changed and whether its low two bits differ from 2; changed
        // 2 passes 0 and false, while changed 1 passes 1 and true; a false result takes the skip
        // branch.
        if (composer.w(changed & 1, (changed & 3) != 2)) {
            // The modifier chain is rebuilt on every pass that is not skipped; only its colour
            // comes from the composer.
            g2.h_2 modifier = a0.o_2.b(k2.l_2.a(j3_2.q(j3_2.n(g2.h_2.a_2.b, 328)), r0.g_2.b(12)),
                    n3.a_2.a(ru.dalmenix.search.R.color.vip_paging_bg, composer), r0.g_2.b(28)).J1(new g2.m_2(10.0F));
            // Two groups are opened here, but only the inner one closes at once; the outer one
            // stays open across all remembered slots and closes at the S call after f3.l0_2.a.
            composer.Y(-1003410150);
            composer.Y(212064437);
            composer.S();
            // The density read here feeds only the first remembered object, so a later density
            // change does not replace it.
            e4.d_2 density = (e4.d_2) composer.r(j2_2.h_4);
            // Each remembered value is created once and then read back from the composition slots.
            Object cachedFamily = composer.G();
            // Slot contents are compared by identity with this sentinel; because values are
            // fetched by successive G calls, not by key, the order of these blocks must stay fixed
            // or each value lands in the wrong slot.
            o_2$a_2$a empty = p1.o_2.a_2.a;
            if (cachedFamily == empty) {
                cachedFamily = new k4.v_2(density);
                composer.x(cachedFamily);
            }
            k4.v_2 family = (k4.v_2) cachedFamily;
            Object cachedScope = composer.G();
            if (cachedScope == empty) {
                cachedScope = new k4.k_2();
                composer.x(cachedScope);
            }
            k4.k_2 layoutScope = (k4.k_2) cachedScope;
            Object cachedFlag = composer.G();
            if (cachedFlag == empty) {
                // The flag starts as false and is shared by the layout policy and the refresh
                // action created below.
                cachedFlag = f3.y0_2.g(Boolean.FALSE);
                composer.x(cachedFlag);
            }
            f2_2 flagState = (f2_2) cachedFlag;
            Object cachedWrapper = composer.G();
            if (cachedWrapper == empty) {
                // The wrapper captures the layoutScope instance remembered just above, so both
                // must come from the same pass.
                cachedWrapper = new k4.n_2(layoutScope);
                composer.x(cachedWrapper);
            }
            k4.n_2 wrapper = (k4.n_2) cachedWrapper;
            Object cachedInvalidation = composer.G();
            if (cachedInvalidation == empty) {
                Unit unit = Unit.a;
                // The invalidation state starts holding Unit, with h2_2.a as its second argument.
                t2_2 invalidation = new t2_2<>(unit, h2_2.a);
                composer.x(invalidation);
                cachedInvalidation = invalidation;
            }
            f2_2 invalidationState = (f2_2) cachedInvalidation;
            // A single | rather than || makes composer.e(257) run on every pass even when
            // I(family) already returned true; the policy is rebuilt when either call returns true
            // or the slot is empty.
            boolean familyChanged = composer.I(family) | composer.e(257);
            Object cachedPolicy = composer.G();
            if (familyChanged || cachedPolicy == empty) {
                cachedPolicy = new VipBottomSheetKt$f(invalidationState, family, wrapper, flagState);
                composer.x(cachedPolicy);
            }
            f3.a1_2 layoutPolicy = (f3.a1_2) cachedPolicy;
            Object cachedRefresh = composer.G();
            if (cachedRefresh == empty) {
                // Unlike the policy, the refresh action is never rebuilt once stored, because it
                // is keyed on nothing else.
                cachedRefresh = new VipBottomSheetKt$g(flagState, wrapper);
                composer.x(cachedRefresh);
            }
            Function0 refreshAction = (Function0) cachedRefresh;
            boolean familyChangedForSemantics = composer.I(family);
            Object cachedSemantics = composer.G();
            // The semantics lambda is rebuilt only when composer.I(family) reports a change or the
            // slot is still empty.
            if (familyChangedForSemantics || cachedSemantics == empty) {
                cachedSemantics = new VipBottomSheetKt$h(family);
                composer.x(cachedSemantics);
            }
            // The semantics lambda is attached through p3.w_2.a with false, and the content lambda
            // is wrapped by z1.i_2.c under key 1200550679, capturing the shared states plus the
            // stored state and both callbacks; 48 is passed as the flags.
            f3.l0_2.a(p3.w_2.a(modifier, false, (Function1) cachedSemantics),
                    z1.i_2.c(1200550679, composer, new VipBottomSheetKt$i(invalidationState, layoutScope, refreshAction, state, onItemClick, onDismiss)), layoutPolicy, composer, 48);
            // Closes the outer group opened before the remembered slots, keeping opens and closes
            // balanced on this branch.
            composer.S();
        } else {
            // The skip branch opens no groups, so it needs no matching close.
            composer.P();
        }
        return Unit.a;
    }
}
