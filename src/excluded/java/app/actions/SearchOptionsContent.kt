/*
 * Builds three separate pieces of UI content behind one three-argument function object, chosen by
 * tag. Tag 0 places the DialogHost's current dialog state inside a node built from the inner
 * padding, and tag 1 draws a ProfileMenuItem as an optional tinted icon followed by its title. Any
 * other tag draws the SearchOptionsDialog age picker: a caption, a "from - to years" label, a
 * range slider and a save button. Each branch casts owner and the invoke arguments to its own
 * types, so tag and owner must match or the cast throws a ClassCastException. In the picker, the
 * formatter, bounds, selected range and callbacks are kept across calls through pairs of
 * composer.G reads and composer.x writes, and the slider listener, the initial-range effect and
 * the save action all share one selectedRange holder.
 */
package app.actions

import android.content.Context
import buttons.PrimaryButtonKt
import dialoghost.DialogHost
import i0.c3_2
import i0.j3_2
import i0.s2_2
import i0.v2_2
import app.ui2.nd_2
import app.ui2.r3_2
import app.call.PluralFormatter
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.AgeGroup
import searchactions.SearchOptionsAction
import slider.RangeSliderKt
import fenbefen.AgeRangeChangeListener
import fenbefen.SearchOptionsDialog
import theme.AppThemeLocals
import theme.AppTypography
import userprofile.ProfileMenuItem
import app.adapters.mb_2

/**
 * tag picks the branch in invoke, and owner is the object that branch casts and reads; neither is
 * checked before the cast.
 */
class SearchOptionsContent(
    val tag: Int,
    val owner: Any?,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * receiverArg is read only by tag 0, where it is innerPadding; every branch casts composerArg
     * to p1.o_2 and changedArg to an Int bit mask.
     */
    override fun invoke(receiverArg: Any?, composerArg: Any?, changedArg: Any?) {
        val companion = g2.h_2.a_2.b
        when (tag) {
            0 -> {
                val dialogHost = owner as DialogHost
                val innerPadding = receiverArg as v2_2
                val composer = composerArg as p1.o_2
                var changed = changedArg as Int
                // Only when both bits of mask 6 are clear are they filled in from
                // composer.X(innerPadding): 4 when it returns true, 2 when false; for example,
                // changed = 1 becomes 5 or 3.
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.X(innerPadding)) 4 else 2
                }
                // The second argument is false only when the bits under 0x13 equal exactly 18
                // (0x10 plus 2). For example, changed = 2 gives true and changed = 18 gives false.
                // When w returns false, the branch calls P and builds nothing.
                if (composer.w(changed and 1, (changed and 0x13) != 18)) {
                    val modifier = s2_2.e(companion, innerPadding)
                    val measurePolicy = i0.p_2.d(g2.b_2.a_2.a, false)
                    val compositeKeyHash = composer.q().hashCode()
                    val localMap = composer.u()
                    val materialized = g2.g_2.c(modifier, composer)
                    val constructor = h3.g_2.a_2.b_5
                    // A null from composer.l() stops the branch: p1.j_2.c() runs, then a
                    // NullPointerException is thrown, so nothing below is reached.
                    if (composer.l() == null) {
                        p1.j_2.c()
                        throw NullPointerException()
                    }
                    composer.M()
                    // M is called first, then either O receives constructor or v() is called,
                    // depending on h(); this opening is paired with the z() at the end of the
                    // branch.
                    if (composer.h()) {
                        composer.O(constructor)
                    } else {
                        composer.v()
                    }
                    // The five cf.a_2 calls attach measurePolicy, localMap, compositeKeyHash and
                    // materialized under separate h3.g_2.a_2 keys, and they must come between the
                    // M/O-or-v opening and z().
                    cf.a_2.d(h3.g_2.a_2.f_4, measurePolicy, composer)
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
                    cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
                    cf.a_2.c(composer, h3.g_2.a_2.h)
                    cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)
                    // currentDialog.value is cast to DialogUiState, so the host must hold that
                    // type when this branch runs.
                    x.m1_2.a(
                        dialogHost.currentDialog.value as DialogUiState, null, null, null,
                        DialogLambdas.crossfadeContent, composer, 24576, 14
                    )
                    composer.z()
                } else {
                    composer.P()
                }
            }

            1 -> {
                val item = owner as ProfileMenuItem
                val composer = composerArg as p1.o_2
                val changed = changedArg as Int
                // Here the mask is 0x11, and the condition is false only when those bits equal 16.
                // For example, changed = 16 skips to P, while changed = 0 or 17 draws the item.
                if (composer.w(changed and 1, (changed and 0x11) != 16)) {
                    if (item.icon != null) {
                        // Both the icon and no-icon paths call Y with their own constant and then
                        // S, so the Y/S calls stay paired whichever path runs.
                        composer.Y(1177292962)
                        val icon = item.icon
                        val iconModifier = j3_2.n(companion, 24f)
                        val title = item.title
                        val tint = item.tint
                        val color: Long
                        if (tint == null) {
                            // No own tint: content color with the current alpha
                            composer.Y(-239110667)
                            color = n2.h1_2.c(
                                (composer.r(i1.s0_2.a_5) as n2.h1_2).a,
                                (composer.r(i1.r0_2.a) as Number).toFloat()
                            )
                            composer.S()
                        } else {
                            // With a tint, Y and S are still called, with a different constant,
                            // and then color comes straight from tint.a instead of being computed.
                            composer.Y(-239112000)
                            composer.S()
                            color = tint.a
                        }
                        // The icon uses the title as its second argument and the 24f modifier. The
                        // 12f element after it appears only when there is an icon.
                        r3_2.a(icon, title, iconModifier, color, composer, 392, 0)
                        h1.w0_2.b(companion, 12f, composer)
                        composer.S()
                    } else {
                        composer.Y(1175791508)
                        composer.S()
                    }
                    // The title text uses bodyStyle from LocalAppTypography and is drawn whether
                    // item.icon is null or not.
                    nd_2.b(
                        item.title, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        (composer.r(AppThemeLocals.LocalAppTypography) as AppTypography).bodyStyle,
                        composer, 0, 0, 65534
                    )
                } else {
                    composer.P()
                }
            }

            else -> {
                val dialog = owner as SearchOptionsDialog
                val composer = composerArg as p1.o_2
                val changed = changedArg as Int
                if (composer.w(changed and 1, (changed and 0x11) != 16)) {
                    // The caption uses captionStyle, and its s2_2.j modifier is given 14f and 20f
                    // in two of its four float positions.
                    val text = l2.o0_2.g(R.string.fenbefen_search_options_text, composer)
                    val textStyle = (composer.r(AppThemeLocals.LocalAppTypography) as AppTypography).captionStyle
                    nd_2.b(
                        text, s2_2.j(companion, 0.0f, 14f, 0.0f, 20f, 5), 0L, 0L, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, textStyle, composer, 48, 0, 65532
                    )
                    val context = composer.r(i3.s0_2.b_5) as Context
                    val contextChanged = composer.X(context)
                    var formatterSlot = composer.G()
                    val empty = p1.o_2.a_2.a
                    // A new PluralFormatter is built and stored when composer.X(context) is true
                    // or the slot read by G holds the empty sentinel; otherwise the stored one is
                    // reused.
                    if (contextChanged || formatterSlot == empty) {
                        formatterSlot = PluralFormatter(context)
                        composer.x(formatterSlot)
                    }
                    val formatter = formatterSlot as PluralFormatter
                    var boundsSlot = composer.G()
                    // The bounds are built from AgeGroup.getMinSearch and getMaxSearch only while
                    // the slot is empty. Later code reads b as the lower end and c as the upper
                    // end.
                    if (boundsSlot == empty) {
                        val bounds = rm.o_2(AgeGroup.getMinSearch(), AgeGroup.getMaxSearch())
                        composer.x(bounds)
                        boundsSlot = bounds
                    }
                    val ageBounds = boundsSlot as rm.o_2<*, *>
                    var rangeSlot = composer.G()
                    if (rangeSlot == empty) {
                        // -1 marks a missing argument. The saved range is used only when both ends
                        // are present and minAge <= maxAge; for example, 30 and 25 falls through
                        // to the derived range.
                        val minAge = dialog.requireArguments().getInt("extra.MIN_AGE", -1)
                        val maxAge = dialog.requireArguments().getInt("extra.MAX_AGE", -1)
                        val initialRange: rm.o_2<*, *>
                        if (minAge != -1 && maxAge != -1 && minAge <= maxAge) {
                            initialRange = rm.o_2(minAge, maxAge)
                        } else {
                            // No saved range: derive one from the user's own age and gender
                            val myAge = dialog.requireArguments().getInt("extra.MY_AGE", -1)
                            // extra.MY_GENDER defaults to true. True gives myAge - 15 to myAge +
                            // 6, so 30 becomes 15..36; false gives myAge - 5 to myAge + 15, so 30
                            // becomes 25..45. A missing MY_AGE stays -1 and yields -16..5 or
                            // -6..14.
                            if (dialog.requireArguments().getBoolean("extra.MY_GENDER", true)) {
                                initialRange = rm.o_2(myAge - 15, myAge + 6)
                            } else {
                                initialRange = rm.o_2(myAge - 5, myAge + 15)
                            }
                        }
                        // Without VIP both ends are passed through ageLimit()
                        rangeSlot = f3.y0_2.g(
                            if (!(dialog.profile.value as ProfileData).profileInfo.vip)
                                rm.o_2(
                                    kn.l_2.g((initialRange.b as Number).toInt(), dialog.ageLimit()),
                                    kn.l_2.g((initialRange.c as Number).toInt(), dialog.ageLimit())
                                )
                            else initialRange
                        )
                        // This whole computation runs only when the slot read by G is empty;
                        // otherwise the stored holder is reused, so the arguments, VIP flag and
                        // ageLimit() are read only that once.
                        composer.x(rangeSlot)
                    }
                    val selectedRange = rangeSlot as p1.f2_2<*>
                    val from = (selectedRange.value as rm.o_2<*, *>).b
                    val to = (selectedRange.value as rm.o_2<*, *>).c
                    // The label shows b and c, and the years word is chosen by the upper end c
                    // alone; for example, a range of 18 - 25 asks formatter.yearsWord(25).
                    val yearsWord = formatter.yearsWord(((selectedRange.value as rm.o_2<*, *>).c as Number).toInt())
                    nd_2.b(
                        "$from - $to $yearsWord", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composer, 0, 0, 131070
                    )
                    var scopeSlot = composer.G()
                    if (scopeSlot == empty) {
                        // When the slot is empty, scope comes from mb_2.b applied to composer.t().
                        // It is later cast to zp.f0_2 and given to the listener.
                        scopeSlot = mb_2.b(composer.t(), composer)
                    }
                    val scope = scopeSlot as zp.f0_2
                    val range = selectedRange.value as rm.o_2<*, *>
                    val maxSearch = (ageBounds.c as Number).toInt()
                    val minSearch = ageBounds.b as Number
                    // Slider positions as fractions of the full search range
                    val span = Math.abs(maxSearch - minSearch.toInt()).toFloat()
                    // Each end becomes (age - minSearch) / span, clamped to 0..1 by kn.l_2.e. For
                    // example, bounds 18..68 give a span of 50, so the range 28..43 maps to
                    // 0.2..0.5, and an age below 18 maps to 0.
                    val start = kn.l_2.e(((range.b as Number).toInt() - minSearch.toInt()) / span, 0.0f, 1.0f)
                    val end = kn.l_2.e(((range.c as Number).toInt() - minSearch.toInt()) / span, 0.0f, 1.0f)
                    val sliderRange = kn.d_2(start, end)
                    // The listener is rebuilt when composer.I reports a change in dialog or scope,
                    // or when the slot is empty. It gets the same ageBounds and selectedRange
                    // holder that the label and slider read.
                    val sliderChanged = composer.I(dialog) or composer.I(scope)
                    var onRangeChangeSlot = composer.G()
                    if (sliderChanged || onRangeChangeSlot == empty) {
                        onRangeChangeSlot = AgeRangeChangeListener(dialog, ageBounds, scope, selectedRange)
                        composer.x(onRangeChangeSlot)
                    }
                    RangeSliderKt.RangeSlider(
                        sliderRange, null, false, null, null, onRangeChangeSlot as Function1<Any?, Unit>,
                        composer, 0, 62
                    )
                    val effectKey = Unit
                    val dialogChanged = composer.I(dialog)
                    var effectSlot = composer.G()
                    // The InitialRangeEffect object is rebuilt only when dialog changes or the
                    // slot is empty. It is then passed to p1.s0_2.e with Unit as its key.
                    if (dialogChanged || effectSlot == empty) {
                        effectSlot = SearchOptionsDialog.InitialRangeEffect(dialog, ageBounds, selectedRange, null)
                        composer.x(effectSlot)
                    }
                    p1.s0_2.e(effectSlot as Function2<Any?, Any?, Any?>, effectKey, composer)
                    // The button row repeats the node sequence used in tag 0 (the l() null check,
                    // M, O or v, and five cf.a_2 calls) with rowPolicy from c3_2.a, and is paired
                    // with the z() after the button.
                    val rowModifier = o2.e_2.a(companion, 26f, composer, companion, 1.0f)
                    val rowPolicy = c3_2.a(i0.g_2.e, g2.b_2.a_2.j, composer, 6)
                    val compositeKeyHash = composer.q().hashCode()
                    val localMap = composer.u()
                    val materialized = g2.g_2.c(rowModifier, composer)
                    val constructor = h3.g_2.a_2.b_5
                    if (composer.l() == null) {
                        p1.j_2.c()
                        throw NullPointerException()
                    }
                    composer.M()
                    if (composer.h()) {
                        composer.O(constructor)
                    } else {
                        composer.v()
                    }
                    cf.a_2.d(h3.g_2.a_2.f_4, rowPolicy, composer)
                    cf.a_2.d(h3.g_2.a_2.e_4, localMap, composer)
                    cf.a_2.d(h3.g_2.a_2.g, compositeKeyHash, composer)
                    cf.a_2.c(composer, h3.g_2.a_2.h)
                    cf.a_2.d(h3.g_2.a_2.d_4, materialized, composer)
                    val saveText = l2.o0_2.g(R.string.fenbefen_search_options_save, composer)
                    val saveChanged = composer.I(dialog)
                    var onSaveSlot = composer.G()
                    if (saveChanged || onSaveSlot == empty) {
                        // The save action gets dialog and the same selectedRange holder with tag
                        // 1, and is rebuilt only when dialog changes or the slot is empty.
                        onSaveSlot = SearchOptionsAction(dialog, selectedRange, 1)
                        composer.x(onSaveSlot)
                    }
                    PrimaryButtonKt.PrimaryButton(
                        saveText, null, null, false, false, null, onSaveSlot as Function0<Unit>, composer, 0, 62
                    )
                    composer.z()
                } else {
                    composer.P()
                }
            }
        }
    }
}
