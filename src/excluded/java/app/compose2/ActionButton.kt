/*
 * Draws an action button. Each parameter's change check is folded into two flag words. Shape, text
 * style, height and shadow come either from the caller or from theme values. A gradient-bordered
 * modifier, colors, a shadow and a ButtonContent lambda then go to i1.c0_2.a. Every call after the
 * first line goes through the object returned by composer.j. At the end the resolved values are
 * stored in scope.d.
 */
package app.compose2

import i0.j3_2
import i0.x2_2

import app.ui2.t0_2
import app.ui2.w0_2

import app.graphics.a1_2
import app.graphics.h1_2
import app.graphics.p2_2

import app.saver.b3_2

import styles.AppShapes
import styles.AppTheme
import styles.AppTypography

fun ActionButton(
    onClick: () -> Unit,
    modifier: g2.h_2,
    text: String?,
    active: Boolean,
    values: List<Any?>,
    progressColor: Long,
    shape: p2_2,
    textStyle: b3_2,
    showProgress: Boolean,
    menu: Boolean,
    icon: s2.b_2?,
    size: Float,
    composer: p1.o_2,
    changedFlags: Int,
    defaultsChangedFlags: Int,
) {
    val theme = composer.j(493378570)
    // Each parameter owns a bit slot. When the caller left that slot at zero, the higher bit is
    // set if the check returns true and the lower bit otherwise; text, for example, uses the 0x180
    // slot and gets 256 or 128.
    var changedFlags2 = if ((changedFlags and 6) == 0) {
        (if (theme.I(onClick)) 4 else 2) or changedFlags
    } else {
        changedFlags
    }
    if ((changedFlags and 0x30) == 0) {
        changedFlags2 = changedFlags2 or (if (theme.X(modifier)) 32 else 16)
    }
    if ((changedFlags and 0x180) == 0) {
        changedFlags2 = changedFlags2 or (if (theme.X(text)) 256 else 128)
    }
    changedFlags2 = (if ((changedFlags and 0xc00) == 0) {
        changedFlags2 or (if (theme.c(active)) 2048 else 1024)
    } else {
        changedFlags2
    }) or (if (theme.f(progressColor)) 131072 else 65536) or 0x6480000
    if ((0x30000000 and changedFlags) == 0) {
        changedFlags2 = changedFlags2 or (if (theme.c(menu)) 536870912 else 268435456)
    }
    var changedFlags3 = if ((defaultsChangedFlags and 6) == 0) {
        defaultsChangedFlags or (if (theme.X(null)) 4 else 2)
    } else {
        defaultsChangedFlags
    }
    changedFlags3 = (if ((defaultsChangedFlags and 0x30) == 0) {
        // Bit 0x40 of the second word chooses which of the two checks runs on icon.
        val iconChanged = if ((defaultsChangedFlags and 0x40) == 0) theme.X(icon) else theme.I(icon)
        changedFlags3 or (if (iconChanged) 32 else 16)
    } else {
        changedFlags3
    }) or 0x6d80
    var sizeValue = size
    var showProgressValue = showProgress
    val shapeValue: p2_2
    val styleValue: b3_2
    // 306783378 and 9362 are the two masks with only bit 0 cleared. The second argument is
    // therefore false only when every other masked bit is set. When the call returns false, the
    // else branch keeps the caller's shape and style.
    if (theme.w(
            changedFlags2 and 1,
            (0x12492493 and changedFlags2) != 306783378 || (changedFlags3 and 0x2493) != 9362
        )
    ) {
        theme.K()
        val maskedFlags: Int
        // Caller values are kept only when bit 0 of changedFlags is set and R() returns false.
        // Otherwise size becomes 36 and showProgress becomes true, whatever was passed.
        if ((changedFlags and 1) != 0 && !theme.R()) {
            theme.P()
            styleValue = textStyle
            maskedFlags = changedFlags2 and 0xfe07ffff.toInt()
            shapeValue = shape
        } else {
            // Shape, text style, height and elevation fall back to the theme defaults
            shapeValue = (theme.r(AppTheme.LocalShapes) as AppShapes).buttonShape
            styleValue = (theme.r(AppTheme.LocalTypography) as AppTypography).buttonText
            sizeValue = 36f
            maskedFlags = changedFlags2 and 0xfe07ffff.toInt()
            showProgressValue = true
        }
        theme.A()
        var m: g2.h_2 = j3_2.e(modifier, sizeValue)
        // The same 142 is applied again inside ButtonContent, which receives menu as isCompact.
        if (menu) {
            m = j3_2.n(m, 142f)
        }
        val nodeModifier = g2.h_2.a_2.b
        // A gradient border is drawn only while the button is active
        val mod = m.J1(
            if (active) a0.o_2.a(nodeModifier, a1_2.a_2.d(values, 0f, 0f, 14), shapeValue, 4) else nodeModifier
        )
        val defaultPadding = i1.v_2.a
        // The flag argument moves the progressColor slot down 12 bits: with only 131072 set it
        // becomes 0x20, and ORing in 6 gives 0x26.
        val buttonColors: t0_2 = i1.v_2.a(
            h1_2.h,
            progressColor,
            0L,
            0L,
            theme,
            ((maskedFlags shr 12) and 0x70) or 6,
            12
        )
        val shadowElevation: w0_2?
        if (showProgressValue) {
            theme.Y(864091411)
            theme.S()
            shadowElevation = null
        } else {
            theme.Y(1690442709)
            shadowElevation = i1.v_2.b(0f, 0f, theme, 0, 31)
            theme.S()
        }
        // Zero padding here leaves all spacing to ButtonContent's start value of 12 or 32.
        val padding = 0f
        val paddingValues = x2_2(
            padding,
            padding,
            padding,
            padding
        )
        val content = z1.i_2.c(
            933001210,
            theme,
            ButtonContent(
                sizeValue,
                menu,
                icon,
                text,
                styleValue,
                progressColor,
                values
            )
        )
        // The flag word keeps onClick's bits through 0xe and shifts active's slot down 3 bits into
        // 0x380, so 2048 becomes 256. Modifier bits are not forwarded because mod is a newly built
        // value.
        i1.c0_2.a(
            onClick,
            mod,
            active,
            null,
            shadowElevation,
            shapeValue,
            null,
            buttonColors,
            paddingValues,
            content,
            theme,
            (maskedFlags and 0xe) or 0x36000000 or ((maskedFlags shr 3) and 0x380),
            72
        )
    } else {
        theme.P()
        shapeValue = shape
        styleValue = textStyle
    }
    // The stored lambda gets the resolved shape, style, size and showProgress, but the caller's
    // original flag words.
    val scope = theme.m()
    if (scope != null) {
        scope.d = ContentLambda(
            onClick,
            modifier,
            text,
            active,
            values,
            progressColor,
            shapeValue,
            styleValue,
            showProgressValue,
            menu,
            icon,
            sizeValue,
            changedFlags,
            defaultsChangedFlags,
        )
    }
}
