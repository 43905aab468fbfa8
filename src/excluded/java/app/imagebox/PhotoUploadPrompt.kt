/*
 * Builds a full-screen prompt: a box filled with the theme background holds a centred column with
 * a title, a subtitle, an add-photo button and a VIP button, plus a photo-count caption when fewer
 * than two images exist. Each click callback goes straight to its own button, and the function
 * never reads the callbacks itself. The dirty flags worked out from changed decide whether the
 * content is built at all or skipped through composer.P(). The box and the column are each started
 * and given their policy, locals, hash and modifier in the same fixed order. Last, a lambda is
 * stored that can run the whole prompt again with the same arguments.
 */
package app.imagebox

import ru.dalmenix.search2.core_ui.components.ButtonSize
import button.ButtonVariant
import app.ui.components.PrimaryButton
import f3.a1_2
import app.call.ui.p0_2
import i0.j3_2
import i0.n0_2
import i0.s2_2
import app.ui2.nd_2
import l2.o0_2
import app.graphics.g2_2
import app.graphics.h1_2
import app.runtime.g3_2
import app.runtime.x4_2
import app.runtime.y2_2
import ru.dalmenix.search.R
import app.saver.b3_2
import app.ui.calling.AppColors
import theme.AppTypography
import app.ui.calling.ButtonColors
import theme.LocalAppColors
import theme.LocalAppTypography

/**
 * Full-screen prompt that asks the user to upload another photo or buy VIP.
 * Below two photos it also shows how many photos the user has.
 */
fun UploadPrompt(
    currentImageCount: Int,
    changed: Int,
    onVipClick: () -> Unit,
    onAddPhotoClick: () -> Unit,
    parentComposer: p1.o_2
) {
    val composer = parentComposer.j(2079234767)
    // Only when changed has neither of bits 6 set does composer.e add its own two bits: 4 if it
    // returns true, else 2. For example, changed = 0 with e true gives dirty = 4.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.e(currentImageCount)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.I(onVipClick)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.I(onAddPhotoClick)) 256 else 128
    }
    // Body runs only when composer.w accepts dirty's lowest bit and whether dirty's 0x93 bits
    // differ from 146. Otherwise the else branch calls composer.P().
    if (composer.w(dirty and 1, (dirty and 0x93) != 146)) {
        val fillMaxSize: n0_2 = j3_2.c
        val localColors: x4_2 = LocalAppColors
        val boxModifier: g2.h_2 =
            a0.o_2.b(fillMaxSize, (composer.r(localColors) as AppColors).background, g2_2.a)
        val boxPolicy: a1_2 = i0.p_2.d(g2.b_2.a_2.a, false)
        val boxHash = composer.q().hashCode()
        val boxLocals: y2_2 = composer.u()
        val boxMaterialized: g2.h_2 = g2.g_2.c(boxModifier, composer)
        val nodeConstructor = h3.g_2.a_2.b_5
        // A null from composer.l() leads to p1.j_2.c() and then a thrown NullPointerException, so
        // no node is started without it.
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(nodeConstructor)
        } else {
            composer.v()
        }
        val setMeasurePolicy = h3.g_2.a_2.f_4
        // Measure policy, locals, hash and modifier are applied in this fixed order. The column at
        // 130–133 repeats the same order.
        cf.a_2.d(setMeasurePolicy, boxPolicy, composer)
        val setLocalMap = h3.g_2.a_2.e_4
        cf.a_2.d(setLocalMap, boxLocals, composer)
        val boxHashBoxed: Int? = boxHash
        val setCompositeHash = h3.g_2.a_2.g
        cf.a_2.d(setCompositeHash, boxHashBoxed, composer)
        val updateCompositeHash = h3.g_2.a_2.h
        cf.a_2.c(composer, updateCompositeHash)
        val setModifier = h3.g_2.a_2.d_4
        cf.a_2.d(setModifier, boxMaterialized, composer)

        // Centered column inside the box
        val columnPolicy: i0.e0_2 = i0.c0_2.a(i0.g_2.e, g2.b_2.a_2.n, composer, 54)
        val columnHash = composer.q().hashCode()
        val columnLocals: y2_2 = composer.u()
        val columnMaterialized: g2.h_2 = g2.g_2.c(fillMaxSize, composer)
        if (composer.l() == null) {
            p1.j_2.c()
            throw NullPointerException()
        }
        composer.M()
        if (composer.h()) {
            composer.O(nodeConstructor)
        } else {
            composer.v()
        }
        cf.a_2.d(setMeasurePolicy, columnPolicy, composer)
        cf.a_2.d(setLocalMap, columnLocals, composer)
        d0.p_2.b(columnHash, composer, setCompositeHash, composer, updateCompositeHash)
        cf.a_2.d(setModifier, columnMaterialized, composer)

        val title = o0_2.g(R.string.fenbefen_upload_photo, composer)
        // Title uses size 24 and the w3.o_2.k weight. The subtitle style at 144 differs only in
        // size 16 and w3.o_2.i.
        val titleStyle = b3_2(0L, e4.v_2.f(24), w3.o_2.k, null, null, 0L, null, 0, 0, 0L, 16777209)
        nd_2.b(
            title, null, (composer.r(localColors) as AppColors).primaryText, 0L, null, 0L, null, null, 0L, 0,
            false, 0, 0, null, titleStyle, composer, 0, 1572864, 65530
        )
        val spacing = 16f
        val modifier = g2.h_2.a_2.b
        // The spacing of 16 is passed both to this text lookup and to the subtitle's s2_2.h
        // modifier at 147.
        val subtitle = p0_2.b(modifier, spacing, composer, R.string.fenbefen_upload_1_more_photo_or_vip, composer)
        val subtitleStyle = b3_2(0L, e4.v_2.f(16), w3.o_2.i, null, null, 0L, null, 0, 0, 0L, 16777209)
        val subtitleColor = (composer.r(localColors) as AppColors).primaryText
        nd_2.b(
            subtitle, s2_2.h(spacing, 0.0f, 2, modifier), subtitleColor, 0L, null, 0L, null, d4.h_2(3), 0L, 0,
            false, 0, 0, null, subtitleStyle, composer, 48, 1572864, 65016
        )
        val addPhotoText = p0_2.b(modifier, spacing, composer, R.string.fenbefen_add_photo, composer)
        val accent = (composer.r(localColors) as AppColors).accent
        val contentColor = h1_2.d
        // Add-photo and VIP buttons share the size, variant and content colour h1_2.d. They differ
        // only in their fourth colour: accent here, vipAccent at 164.
        val addPhotoColors = ButtonColors(contentColor, 0L, 0L, accent, 0L, 0L, 54)
        val buttonSize = ButtonSize.XL
        val buttonVariant = ButtonVariant.CUSTOM
        // (dirty shl 18) and 0xe000000 moves onAddPhotoClick's bits into place. For example, 256
        // shl 18 = 0x4000000, which the mask keeps.
        PrimaryButton(
            null, addPhotoText, buttonSize, buttonVariant, addPhotoColors, false, false, false, false, false,
            null, null, null, null, false, null, null, null, onAddPhotoClick, composer, 100666752,
            (dirty shl 18) and 0xe000000, 261857
        )
        val vipText = p0_2.b(modifier, spacing, composer, R.string.base_buy_vip, composer)
        val vipAccent = (composer.r(localColors) as AppColors).vipAccent
        // onVipClick's bits shift by 21 instead. For example, 32 shl 21 = 0x4000000.
        PrimaryButton(
            null, vipText, buttonSize, buttonVariant, ButtonColors(contentColor, 0L, 0L, vipAccent, 0L, 0L, 54),
            false, false, false, false, false, null, null, null, null, false, null, null, null, onVipClick,
            composer, 100666752, (dirty shl 21) and 0xe000000, 261857
        )
        composer.z()
        // A count of 0 or 1 shows the caption, while 2 or more shows nothing. Each branch calls Y
        // with its own key, and S at 183 follows either one.
        if (currentImageCount < 2) {
            composer.Y(74688822)
            // currentImageCount is the single format argument of the string.
            val photoCountText = o0_2.h(R.string.fenbefen_you_have_n_photo, arrayOf<Any>(currentImageCount), composer)
            val photoCountStyle: b3_2 = (composer.r(LocalAppTypography) as AppTypography).caption
            val secondaryText = (composer.r(localColors) as AppColors).secondaryText
            val bottomCenter: g2.d_2 = g2.b_2.a_2.b
            nd_2.b(
                photoCountText, s2_2.j(i0.v_2.a.a(modifier, bottomCenter), 0.0f, 32f, 0.0f, 0.0f, 13),
                secondaryText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, photoCountStyle, composer,
                0, 0, 65528
            )
        } else {
            composer.Y(71145677)
        }
        composer.S()
        composer.z()
    } else {
        composer.P()
    }
    // When composer.m() returns a scope, its d lambda calls UploadPrompt again on a new composer.
    // It passes changed or 1 and the same count and callbacks.
    val scope: g3_2? = composer.m()
    if (scope != null) {
        scope.d = { nextComposer: p1.o_2, _: Int ->
            UploadPrompt(currentImageCount, changed or 1, onVipClick, onAddPhotoClick, nextComposer)
        }
    }
}
