package billing.cards

import app.ui.components.PrimaryButton

import g2.h_2

import i0.j3_2
import i0.s2_2

import app.ui2.nd_2

import l2.o0_2

import app.ui5.o1_2

import app.graphics.g2_2

import nodes.NodeUpdater

import app.runtime.o_2

import ru.dalmenix.search.R

import authorization.ui.StringResolver

import app.ui.calling.AppColors
import theme.AppTheme

import toolbar.Toolbar

public fun BillingErrorContent(loading: Boolean, title: String?, config: CloudsCardUiConfig,
        onBack: Function0<Unit>, onRetry: Function0<Unit>, modifier: h_2?, composer: o_2?, changed: Int) {
    val comp = composer!!.j(-580135964)
    // Record which parameters changed since the previous composition.
    var flags = changed
    // Each parameter owns a 3-bit slot in changed. A zero slot means the caller gave no
    // information, so the value is compared here: 4 marks it changed, 2 marks it unchanged.
    if ((changed and 6) == 0) {
        flags = (if (comp.c(loading)) 4 else 2) or changed
    }
    if ((changed and 48) == 0) {
        flags = flags or (if (comp.X(title)) 32 else 16)
    }
    if ((changed and 384) == 0) {
        flags = flags or (if (comp.X(config)) 256 else 128)
    }
    if ((changed and 3072) == 0) {
        flags = flags or (if (comp.I(onBack)) 2048 else 1024)
    }
    if ((changed and 24576) == 0) {
        flags = flags or (if (comp.I(onRetry)) 16384 else 8192)
    }
    // The modifier slot is always filled in, so the modifier is never compared.
    flags = flags or 196608
    // The body is skipped only when every compared parameter reports unchanged. When skipped, the
    // caller's modifier is kept for the restart.
    val resultModifier: h_2?
    if (comp.w(flags and 1, (flags and 74899) != 74898)) {
        // Outer column filling the screen with the theme background.
        val fillModifier = j3_2.c
        val colorsLocal = AppTheme.LocalColors
        val backgroundModifier = a0.o_2.b(fillModifier, (comp.r(colorsLocal) as AppColors).background, g2_2.a)
        val columnPolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, comp, 0)
        val hashed = java.lang.Long.hashCode(comp.q())
        val localMap = comp.u()
        val materialized = g2.g_2.c(backgroundModifier, comp)
        val nodeFactory = h3.g_2.a_2.b_5
        if (comp.l() == null) {
            p1.j_2.c()
        }
        comp.M()
        if (comp.h()) {
            comp.O(nodeFactory)
        } else {
            comp.v()
        }
        val setMeasurePolicy = h3.g_2.a_2.f_4
        NodeUpdater.set(setMeasurePolicy, columnPolicy, comp)
        val setLocalMap = h3.g_2.a_2.e_4
        NodeUpdater.set(setLocalMap, localMap, comp)
        val setKeyHash = h3.g_2.a_2.g
        NodeUpdater.set(setKeyHash, hashed, comp)
        val applyKeyHash = h3.g_2.a_2.h
        NodeUpdater.runUpdate(comp, applyKeyHash)
        val setModifier = h3.g_2.a_2.d_4
        NodeUpdater.set(setModifier, materialized, comp)
        // The large-font setting picks config.adaptiveTitle over config.title. The shift moves
        // onBack's bits (1024/2048) into bits 25-27, the slot Toolbar reads for that argument.
        Toolbar(if (AppTheme.isLargeFontEnabled(comp)) config.adaptiveTitle else config.title, 0F, 0L, 0L, 0L, null, 0, true, onBack, null, null, comp, ((flags shl 15) and 234881024) or 12582912, 0, 1662)
        // Centered content: a progress indicator while loading, otherwise the error text and a retry button.
        val paddedModifier = s2_2.f(fillModifier, 24)
        // Items are centered with 16 spacing between them.
        val contentPolicy = i0.c0_2.a(i0.g_2.i_2(16, false, i0.e_2(g2.b_2.a_2.k)), g2.b_2.a_2.n, comp, 54)
        val contentHash = java.lang.Long.hashCode(comp.q())
        val contentLocalMap = comp.u()
        val contentMaterialized = g2.g_2.c(paddedModifier, comp)
        if (comp.l() == null) {
            p1.j_2.c()
        }
        comp.M()
        if (comp.h()) {
            comp.O(nodeFactory)
        } else {
            comp.v()
        }
        NodeUpdater.set(setMeasurePolicy, contentPolicy, comp)
        NodeUpdater.set(setLocalMap, contentLocalMap, comp)
        d0.p_2.b(contentHash, comp, setKeyHash, comp, applyKeyHash)
        NodeUpdater.set(setModifier, contentMaterialized, comp)
        if (loading) {
            comp.Y(-100171276)
            o1_2.a(null, (comp.r(colorsLocal) as AppColors).progress, 0F, 0L, 0, 0F, comp, 0, 61)
            comp.S()
        } else {
            comp.Y(-100063458)
            val orDefault: String?
            if (title == null) {
                orDefault = StringResolver.stringResource(comp, 1659341948, R.string.billing_error_title, comp)
            } else {
                comp.Y(1659341452)
                comp.S()
                orDefault = title
            }
            nd_2.b(orDefault, null, (comp.r(colorsLocal) as AppColors).primaryText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, comp, 0, 0, 131066)
            // The shift by 12 moves onRetry's bits (8192/16384) into bits 25-27 for the button's
            // onClick slot.
            PrimaryButton(null, o0_2.g(R.string.no_internet_connection_refresh, comp), null, null, null, false, false, false, false, false, null, null, null, null, false, null, null, null, onRetry, comp, 0, (flags shl 12) and 234881024, 262141)
            comp.S()
        }
        comp.z()
        comp.z()
        resultModifier = h_2.a_2.b
    } else {
        comp.P()
        resultModifier = modifier
    }
    // The restart passes changed or 1, setting bit 0, which is the first argument of the skip
    // check.
    val scope = comp.m()
    if (scope != null) {
        // Re-invokes this content on recomposition.
        scope.d = { restartComposer, _ ->
            BillingErrorContent(loading, title, config, onBack, onRetry, resultModifier, restartComposer, changed or 1)
        }
    }
}
