/*
 * Composes the chat appearance screen from its constructor values. A root column holds a header
 * box with the top bar, then the preview slot, then a scrollable settings column. That column has
 * three sections (background, message theme and text size), and each is given its current value
 * and change callback. Every layout block repeats the same call sequence on the composer.
 * AppTheme.useColumnLayout decides whether the text size options are laid out as a column or a
 * row.
 */
package app.cytatro

import android.content.res.Configuration
import app.components.AppTopBar
import app.ui.calling.AppColors
import app.design.AppTheme
import app.theme.BackgroundTheme
import app.theme.BubbleTheme
import app.theme.TextSizeOption
import i0.c3_2
import i0.j3_2
import ui.runtime.helpers.s0_2
import l2.o0_2
import chat.ui.r2_2
import chat.ui.s2_2
import ru.dalmenix.search.R

/**
 * Every input is a read-only property fixed at construction. invoke reads them on each call, so
 * new settings reach the screen only through a new instance.
 */
class CytaTroContent2(
    val styles: ms.j2_2,
    val state: n2.u1_2,
    val onBackClick: Function0<Unit>,
    val darkThemeEnabled: Boolean,
    val backgroundTheme: BackgroundTheme,
    val onBackgroundChange: Function1<BackgroundTheme, Unit>,
    val bubbleTheme: BubbleTheme,
    val onBubbleThemeChange: Function1<BubbleTheme, Unit>,
    val textSizeOption: TextSizeOption,
    val onTextSizeChange: Function1<TextSizeOption, Unit>,
    val showPreview: Boolean,
    val scope: zp.f0_2,
    val title: String,
    val snackbarHost: m1.z2_2
) : en.n_2<Any?, Any?, Any?> {
    /**
     * Both arguments are cast without checks, so a composer of another type or a non-Int flag
     * throws ClassCastException. The result is always Unit.
     */
    override fun invoke(composerObject: Any?, changedObject: Any?): Any? {
        val composer = composerObject as p1.o_2
        val changed = changedObject as Int
        // Passed as the flags argument when textSizeContent is invoked, in whichever branch below
        // runs.
        val contentChanged = 6
        // The second argument is false only when the low two bits of changed equal 2: changed = 2
        // gives false, while changed = 3 gives true. When the call returns false, the else branch
        // calls composer.P() instead of emitting the screen.
        if (composer.w(changed and 1, (changed and 3) != 2)) {
            val fillMaxSize = j3_2.c
            val haze = styles
            val sourceModifier = s2_2.b(fillMaxSize, haze)
            // The root modifier combines the full-size modifier with styles, then attaches state
            // paired with the same styles, so the root and the preview share one styles object.
            val rootModifier = k2.q_2.a(sourceModifier, r2_2(state, haze))
            val topArrangement = i0.g_2.c
            val startAlignment = g2.b_2.a_2.m

            // Root column
            val rootPolicy = i0.c0_2.a(topArrangement, startAlignment, composer, 0)
            // The hash, locals and materialized modifier are taken before composer.M() and applied
            // to the block afterwards. The header, content and text size blocks below repeat this
            // order.
            val rootHash = composer.q().hashCode()
            val rootLocals = composer.u()
            val rootMaterialized = g2.g_2.c(rootModifier, composer)
            val nodeConstructor = h3.g_2.a_2.b_5
            // A null from composer.l() stops here: p1.j_2.c() runs and a NullPointerException is
            // thrown, so no block is started. The same guard repeats before each block.
            if (composer.l() == null) {
                p1.j_2.c()
                throw NullPointerException()
            }
            composer.M()
            // composer.h() chooses whether the block calls O with nodeConstructor or takes the v()
            // path. Every block shares the same constructor.
            if (composer.h()) {
                composer.O(nodeConstructor)
            } else {
                composer.v()
            }
            // The setters are applied in a fixed order: measure policy, locals, hash, composite
            // hash, modifier. Later blocks pass the hash and composite hash setters together to
            // d0.p_2.b instead of making two separate calls.
            val setMeasurePolicy = h3.g_2.a_2.f_4
            cf.a_2.d(setMeasurePolicy, rootPolicy, composer)
            val setLocals = h3.g_2.a_2.e_4
            cf.a_2.d(setLocals, rootLocals, composer)
            val setHash = h3.g_2.a_2.g
            cf.a_2.d(setHash, rootHash, composer)
            val setCompositeHash = h3.g_2.a_2.h
            cf.a_2.c(composer, setCompositeHash)
            val setModifier = h3.g_2.a_2.d_4
            cf.a_2.d(setModifier, rootMaterialized, composer)

            // Header box with the top bar, bottom corners rounded
            val padding = 16f
            // Corners are given as 0, 0, 16, 16, which per the comment above rounds only the
            // bottom. The settings column mirrors this with 16, 16, 0, 0.
            val headerShape = r0.g_2.d(0f, 0f, padding, padding, 3)
            val modifierCompanion = g2.h_2.a_2.b
            val headerModifier = k2.l_2.a(modifierCompanion, headerShape)
            val headerPolicy = i0.p_2.d(g2.b_2.a_2.a, false)
            val headerHash = composer.q().hashCode()
            val headerLocals = composer.u()
            val headerMaterialized = g2.g_2.c(headerModifier, composer)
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
            cf.a_2.d(setMeasurePolicy, headerPolicy, composer)
            cf.a_2.d(setLocals, headerLocals, composer)
            d0.p_2.b(headerHash, composer, setHash, composer, setCompositeHash)
            cf.a_2.d(setModifier, headerMaterialized, composer)
            // The top bar title comes from the chat_appearance_title resource, and its back action
            // is onBackClick. Every other argument is passed a fixed value.
            AppTopBar.render(o0_2.g(R.string.chat_appearance_title, composer), 0f, 0L, 0L, 0L, null, 0, false,
                onBackClick, null, null, composer, 0, 0, 1790)
            // Pairs with the header's composer.M() call; the top bar is the only content emitted
            // between them.
            composer.z()
            // The preview slot is drawn with styles (haze) between the header and the settings
            // column.
            p1.b0_2.a(s2_2.a.a(haze), CytaTroComposables.previewContent, composer, 56)

            // Scrollable settings column, top corners rounded
            val contentModifier = a0.j3_2.c(
                a0.o_2.b(fillMaxSize, (composer.r(AppTheme.LocalAppColors) as AppColors).backgroundColor,
                    r0.g_2.d(padding, padding, 0f, 0f, 12)),
                a0.j3_2.a(composer), false, 14)
            val contentPolicy = i0.c0_2.a(topArrangement, startAlignment, composer, 0)
            val contentHash = composer.q().hashCode()
            val contentLocals = composer.u()
            val contentMaterialized = g2.g_2.c(contentModifier, composer)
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
            cf.a_2.d(setMeasurePolicy, contentPolicy, composer)
            cf.a_2.d(setLocals, contentLocals, composer)
            d0.p_2.b(contentHash, composer, setHash, composer, setCompositeHash)
            cf.a_2.d(setModifier, contentMaterialized, composer)
            CytaTroSections.sectionTitle(o0_2.g(R.string.chat_appearance_background, composer), padding, composer, 48, 0)
            // Six items per screen width with five gaps between them
            val availableWidth = (composer.r(s0_2.a_5) as Configuration).screenWidthDp - 2 * padding
            val spacing = 8f
            val itemWidth = (availableWidth - 5 * spacing) / 6
            val darkTheme = darkThemeEnabled
            // Each options row gets a content lambda keyed by its own constant. The lambda is
            // built from the current value, its change callback, darkTheme and itemWidth.
            CytaTroSections.optionsRow(
                z1.i_2.c(-144672554, composer, BackgroundOptions(darkTheme, backgroundTheme, onBackgroundChange, itemWidth)),
                composer, 6)
            CytaTroSections.sectionTitle(o0_2.g(R.string.chat_appearance_message_theme, composer), 0f, composer, 0, 2)
            CytaTroSections.optionsRow(
                z1.i_2.c(-45211393, composer, BubbleThemeOptions(itemWidth, darkTheme, bubbleTheme, onBubbleThemeChange)),
                composer, 6)
            CytaTroSections.sectionTitle(o0_2.g(R.string.chat_appearance_text_size, composer), 0f, composer, 0, 2)
            // Built once before the branch, so both layouts invoke the same text size content with
            // the same inputs.
            val textSizeContent = z1.i_2.c(-860143578, composer,
                TextSizeOptions(textSizeOption, onTextSizeChange, showPreview, scope, title, snackbarHost))
            // Text size options are stacked vertically or laid out in a row
            if (AppTheme.useColumnLayout(composer)) {
                composer.Y(-1975338318)
                val sectionModifier = i0.s2_2.i(modifierCompanion, padding, spacing, padding, 12)
                val sectionPolicy = i0.c0_2.a(i0.g_2.g(20f), startAlignment, composer, 6)
                val sectionHash = composer.q().hashCode()
                val sectionLocals = composer.u()
                val sectionMaterialized = g2.g_2.c(sectionModifier, composer)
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
                cf.a_2.d(setMeasurePolicy, sectionPolicy, composer)
                cf.a_2.d(setLocals, sectionLocals, composer)
                d0.p_2.b(sectionHash, composer, setHash, composer, setCompositeHash)
                cf.a_2.d(setModifier, sectionMaterialized, composer)
                textSizeContent.invoke(composer, contentChanged)
                composer.z()
                composer.S()
            } else {
                composer.Y(-1975060589)
                val sectionModifier = i0.s2_2.i(modifierCompanion, padding, spacing, padding, 12)
                val rowPolicy = c3_2.a(i0.g_2.g(20f), g2.b_2.a_2.j, composer, 6)
                val sectionHash = composer.q().hashCode()
                val sectionLocals = composer.u()
                val sectionMaterialized = g2.g_2.c(sectionModifier, composer)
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
                cf.a_2.d(setMeasurePolicy, rowPolicy, composer)
                cf.a_2.d(setLocals, sectionLocals, composer)
                d0.p_2.b(sectionHash, composer, setHash, composer, setCompositeHash)
                cf.a_2.d(setModifier, sectionMaterialized, composer)
                textSizeContent.invoke(composer, contentChanged)
                composer.z()
                composer.S()
            }
            // Last child of the settings column, built from the companion modifier and padding.
            be.o2_2.a(j3_2.e(modifierCompanion, padding), composer)
            // These two calls pair with the composer.M() calls of the settings column and the root
            // column, innermost first.
            composer.z()
            composer.z()
        } else {
            // Skip path: nothing is emitted, and the method still returns Unit.
            composer.P()
        }
        return Unit
    }
}
