/*
 * Draws a bordered, clickable text field inside a column. It first works out from the changed and
 * changed1 bit masks which inputs differ, then either rebuilds the UI or keeps the caller's
 * values. When rebuilding, it fills the options with defaults, picks a background from the
 * remembered autofilled flag, enabled and focus, and nests a box holding TextFieldInput, a fading
 * placeholder and an optional trailing icon. The autofilled flag, click action, autofill callback
 * and fade layer are kept in composer slots across calls. At the end it stores a
 * TextFieldContentRestart with the resolved values in the scope's d field.
 */
package app.cityinput

import android.view.View
import app.util.q3_2
import i0.j3_2
import i0.s2_2
import app.ui2.nd_2
import app.ui2.ua_2
import ui.runtime.helpers.j2_2
import app.runtime.f2_2
import app.runtime.w4_2
import ru.dalmenix.search.R
import ru.dalmenix.search2.repositories.TextFieldColorSource
import app.saver.b3_2
import app.core.u2_2
import app.core.v2_2
import app.adapters.mb_2

object TextFieldContent {
    /**
     * Each input has a two-bit slot in changed or changed1; when a slot is zero, this method runs
     * its own check for that input and writes 4 or 2 into the slot.
     */
    @JvmStatic
    operator fun invoke(
        value: String,
        modifier: g2.h_2,
        enabled: Boolean,
        placeholder: String?,
        trailingIcon: s2.b_2?,
        trailingIconTint: Long,
        isError: Boolean,
        interactionSource: g0.i_2,
        visualTransformation: x3.u0_2?,
        keyboardOptions: v2_2?,
        keyboardActions: u2_2?,
        singleLine: Boolean,
        minLines: Int,
        maxLines: Int,
        focusRequester: l2.d0_2?,
        textStyle: b3_2?,
        placeholderStyle: b3_2?,
        onValueChange: (String) -> Unit,
        composer: p1.o_2,
        changed: Int,
        changed1: Int
    ) {
        val groupComposer = composer.j(-1519340476)
        var dirty: Int
        // Value's slot is bits 1–2: for example, changed 0 with X(value) true gives dirty 4, and
        // with X(value) false it gives 2; non-zero caller bits are kept as given.
        if ((changed and 6) == 0) {
            dirty = (if (groupComposer.X(value)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (groupComposer.X(modifier)) 32 else 16
        }
        // 128 and 1024 are the codes ORed in when I(onValueChange) or X(keyboardActions) is false;
        // the test below only matches when these codes are present.
        val unchangedCallbackBit = 128
        if ((changed and 0x180) == 0) {
            dirty = dirty or if (groupComposer.c(enabled)) 256 else 128
        }
        val unchangedActionsBit = 1024
        // Placeholder's bits 10–11 come from X(placeholder) unless the caller set them; 0x6000 is
        // always added and fills bits 13–14 without any check.
        var dirtyIcon = (if ((changed and 0xc00) == 0) dirty or (if (groupComposer.X(placeholder)) 2048 else 1024) else dirty) or 0x6000
        if ((0x30000 and changed) == 0) {
            // For trailingIcon, bit 18 of changed chooses I() over X() for the check; a true
            // result adds 131072, a false one 65536.
            dirtyIcon = dirtyIcon or if (if ((0x40000 and changed) == 0) groupComposer.X(trailingIcon) else groupComposer.I(trailingIcon)) 131072 else 65536
        }
        // Tint bits come from f(trailingIconTint); 0xc00000 is always added and fills bits 22–23
        // without any check.
        var dirtyTint = (if ((0x180000 and changed) == 0) dirtyIcon or (if (groupComposer.f(trailingIconTint)) 1048576 else 524288) else dirtyIcon) or 0xc00000
        if ((0x30000000 and changed) == 0) {
            dirtyTint = dirtyTint or if (groupComposer.c(isError)) 536870912 else 268435456
        }
        // Only keyboardActions is checked here, and the constant fills every other slot. Worked:
        // with 1024, masking with 0x12492493 gives exactly 306783378; with 2048 the result
        // differs, so this part of the test is true only when X(keyboardActions) is true.
        val dirtyActions = (if (groupComposer.X(keyboardActions)) 2048 else unchangedActionsBit) or 0x36db61b6
        var dirtyExtra: Int
        // Unset slots in changed1 get 2 at bits 1–2 and 0x10 at bits 4–5; onValueChange's bits 7–8
        // come from I(onValueChange).
        if ((changed1 and 6) == 0) {
            dirtyExtra = changed1 or 2
        } else {
            dirtyExtra = changed1
        }
        if ((changed1 and 0x30) == 0) {
            dirtyExtra = dirtyExtra or 0x10
        }
        val dirtyCallback = if ((changed1 and 0x180) == 0) dirtyExtra or (if (groupComposer.I(onValueChange)) 256 else unchangedCallbackBit) else dirtyExtra
        val visualTransformationResult: x3.u0_2?
        val focusRequesterResult: l2.d0_2?
        val placeholderStyleResult: b3_2?
        val singleLineResult: Boolean
        val minLinesResult: Int
        val maxLinesResult: Int
        val textStyleResult: b3_2?
        if (groupComposer.w(dirtyTint and 1, (0x10492493 and dirtyTint) != 273228946 || (0x12492493 and dirtyActions) != 306783378 || (dirtyCallback and 0x93) != 146)) {
            groupComposer.K()
            // Each G() result is compared by identity with this marker, which tells an unfilled
            // slot apart from a stored null.
            val empty = p1.o_2.a_2.a
            var singleLineValue = singleLine
            var minLinesValue = minLines
            var maxLinesValue = maxLines
            val visualTransformationValue: x3.u0_2?
            val textStyleValue: b3_2?
            val focusRequesterValue: l2.d0_2?
            if ((changed and 1) != 0 && !groupComposer.R()) {
                groupComposer.P()
                visualTransformationValue = visualTransformation
                focusRequesterValue = focusRequester
                textStyleValue = textStyle
                placeholderStyleResult = placeholderStyle
            } else {
                // A focus requester is read from the slot; t0.u1_2.a creates one only when the
                // slot is empty.
                val rememberedFocusRequester = groupComposer.G()
                focusRequesterValue = (if (rememberedFocusRequester === empty) t0.u1_2.a(groupComposer) else rememberedFocusRequester) as l2.d0_2
                val fontWeight = w3.o_2.c
                val textSize = e4.v_2.f(20)
                val letterSpacing = e4.v_2.d(0.15)
                textStyleValue = b3_2(0L, textSize, fontWeight, null, null, letterSpacing, null, 0, 0, 0L, 16777081)
                val placeholderSize = e4.v_2.f(18)
                val placeholderLetterSpacing = e4.v_2.d(0.15)
                placeholderStyleResult = b3_2(0L, placeholderSize, fontWeight, null, null, placeholderLetterSpacing, null, 0, 0, 0L, 16777081)
                val defaultTransformation = x3.u0_2.a_2.a
                maxLinesValue = Int.MAX_VALUE
                singleLineValue = true
                minLinesValue = 1
                visualTransformationValue = defaultTransformation
            }
            groupComposer.A()
            // focused is read from the interaction source's state on every run and drives both the
            // background choice and the placeholder visibility.
            val focused = q3_2.a(interactionSource, groupComposer, 6).getValue() as Boolean
            val colors = TextFieldColorSource.colors(groupComposer)
            // The outer column node is built in fixed steps. The measure policy, local map, key
            // hash and materialized modifier are computed first. After M() and then O(constructor)
            // or v(), chosen by h(), they are applied through cf.a_2 in this order.
            val columnPolicy = i0.c0_2.a(i0.g_2.c, g2.b_2.a_2.m, groupComposer, 0)
            val compositeKeyHash = groupComposer.q().hashCode()
            val localMap = groupComposer.u()
            val companion = g2.h_2.a_2.b
            val materialized = g2.g_2.c(companion, groupComposer)
            val constructor = h3.g_2.a_2.b_5
            // p1.j_2.c() is reached only when l() returns null, before any node work starts.
            if (groupComposer.l() == null) {
                p1.j_2.c()
            }
            groupComposer.M()
            if (groupComposer.h()) {
                groupComposer.O(constructor)
            } else {
                groupComposer.v()
            }
            val setMeasurePolicy = h3.g_2.a_2.f_4
            cf.a_2.d(setMeasurePolicy, columnPolicy, groupComposer)
            val setLocalMap = h3.g_2.a_2.e_4
            cf.a_2.d(setLocalMap, localMap, groupComposer)
            val setCompositeKeyHash = h3.g_2.a_2.g
            cf.a_2.d(setCompositeKeyHash, compositeKeyHash, groupComposer)
            val applyKeyHash = h3.g_2.a_2.h
            cf.a_2.c(groupComposer, applyKeyHash)
            val setModifier = h3.g_2.a_2.d_4
            cf.a_2.d(setModifier, materialized, groupComposer)
            // The autofilled flag starts false and is created and stored with x() only once. The
            // same object is then handed to TextFieldInput on every later run.
            var rememberedAutofilled = groupComposer.G()
            if (rememberedAutofilled === empty) {
                rememberedAutofilled = f3.y0_2.g(false)
                groupComposer.x(rememberedAutofilled)
            }
            val autofilledState = rememberedAutofilled as f2_2<Boolean>
            val cornerRadius = 12f
            val sizedModifier = j3_2.a(modifier, 160f, 60f)
            val backgroundColor: Long
            // Background priority runs in this order: autofilled first, even when disabled; then
            // enabled and unfocused; then disabled, where a0.x0_2.a picks colors.a or the
            // v3_gray100 resource; last, enabled and focused. Each branch pairs Y with S, and the
            // disabled branch nests a second pair.
            if (autofilledState.getValue()) {
                groupComposer.Y(-1066183519)
                groupComposer.S()
                backgroundColor = n2.h1_2.c(n2.h1_2.g, 0.15f)
            } else if (enabled && !focused) {
                groupComposer.Y(-1066179911)
                groupComposer.S()
                backgroundColor = n2.h1_2.h
            } else if (!enabled) {
                groupComposer.Y(-1066171796)
                if (a0.x0_2.a(groupComposer)) {
                    groupComposer.Y(1308435696)
                    backgroundColor = (colors.a(groupComposer).getValue() as n2.h1_2).a
                    groupComposer.S()
                } else {
                    groupComposer.Y(1308540507)
                    backgroundColor = n3.a_2.a(R.color.v3_gray100, groupComposer)
                    groupComposer.S()
                }
                groupComposer.S()
            } else {
                groupComposer.Y(-1066161453)
                backgroundColor = (colors.a(groupComposer).getValue() as n2.h1_2).a
                groupComposer.S()
            }
            // The last argument to colors.c moves dirtyTint's enabled bits 7–8 down to 1–2 and
            // isError bits 28–29 down to 4–5, then adds 0x180. The 1f border follows the same 12f
            // corner shape as the background.
            val borderedModifier = a0.u_2.a(
                a0.o_2.b(sizedModifier, backgroundColor, r0.g_2.b(cornerRadius)),
                1f,
                (colors.c(enabled, isError, interactionSource, groupComposer, ((dirtyTint shr 6) and 0xe) or ((dirtyTint shr 24) and 0x70) or 0x180).getValue() as n2.h1_2).a,
                r0.g_2.b(cornerRadius)
            )
            // The click action is created only when the slot is empty, so it keeps the focus
            // requester from that first run.
            var rememberedClick = groupComposer.G()
            if (rememberedClick === empty) {
                rememberedClick = FocusRequestAction(0, focusRequesterValue)
                groupComposer.x(rememberedClick)
            }
            val clickableModifier = a0.o0_2.b(borderedModifier, interactionSource, null, enabled, null, rememberedClick as () -> Unit, 24)
            val topStart = g2.b_2.a_2.a
            // The box node repeats the column's emission steps; here d0.p_2.b takes the key-hash
            // pair in place of two separate cf.a_2 calls.
            val boxPolicy = i0.p_2.d(topStart, false)
            val boxKeyHash = groupComposer.q().hashCode()
            val boxLocalMap = groupComposer.u()
            val boxModifier = g2.g_2.c(clickableModifier, groupComposer)
            if (groupComposer.l() == null) {
                p1.j_2.c()
            }
            groupComposer.M()
            if (groupComposer.h()) {
                groupComposer.O(constructor)
            } else {
                groupComposer.v()
            }
            cf.a_2.d(setMeasurePolicy, boxPolicy, groupComposer)
            cf.a_2.d(setLocalMap, boxLocalMap, groupComposer)
            d0.p_2.b(boxKeyHash, groupComposer, setCompositeKeyHash, groupComposer, applyKeyHash)
            cf.a_2.d(setModifier, boxModifier, groupComposer)
            val rememberedScope = groupComposer.G()
            // The coroutine scope is reused from the slot, or built by mb_2.b from t() when the
            // slot is empty.
            val coroutineScope = (if (rememberedScope === empty) mb_2.b(groupComposer.t(), groupComposer) else rememberedScope) as zp.f0_2
            // Extra end padding leaves room for the trailing icon
            val contentPadding = s2_2.b(16f, 0f, if (trailingIcon != null) 48f else 16f, 0f, 10)
            val view = groupComposer.r(i3.s0_2.f_4) as View?
            val autofill = groupComposer.r(j2_2.b_5) as h2.j_2?
            val autofillTree = groupComposer.r(j2_2.c_5) as h2.o_2?
            val nodeChanged = groupComposer.X(null)
            var rememberedNode = groupComposer.G()
            if (nodeChanged || rememberedNode === empty) {
                groupComposer.x(null)
                rememberedNode = null
            }
            val autofillNode = rememberedNode as h2.n_2?
            val autofillChanged = groupComposer.I(autofillNode) or groupComposer.I(view)
            var rememberedAutofill = groupComposer.G()
            if (autofillChanged || rememberedAutofill === empty) {
                rememberedAutofill = AutofillCallback(autofillNode, view)
                groupComposer.x(rememberedAutofill)
            }
            val onAutofill = rememberedAutofill as (Any?) -> Any?
            val selectionColorsLocal = t0.k_2.b
            // providedValue pairs n2.h1_2.h with t0.k_2.b and is passed to p1.b0_2.a.
            // TextFieldInput receives the resolved options, the autofill objects, the scope and
            // the autofilled flag.
            val providedValue = ua_2.a(n2.h1_2.h, selectionColorsLocal)
            // These copies make the restart below use the defaults chosen in this run instead of
            // the raw parameters.
            focusRequesterResult = focusRequesterValue
            textStyleResult = textStyleValue
            maxLinesResult = maxLinesValue
            singleLineResult = singleLineValue
            minLinesResult = minLinesValue
            visualTransformationResult = visualTransformationValue
            p1.b0_2.a(
                providedValue,
                z1.i_2.c(
                    1056932232, groupComposer,
                    TextFieldInput(
                        contentPadding, focusRequesterValue, textStyleValue, colors, enabled, isError, value,
                        maxLinesValue, onAutofill, onValueChange, keyboardOptions, keyboardActions, singleLineValue,
                        minLinesValue, visualTransformationValue, interactionSource, autofillNode, autofill,
                        coroutineScope, autofilledState
                    )
                ),
                groupComposer, 56
            )
            groupComposer.Y(-546113638)
            groupComposer.S()
            // labelColor depends on enabled alone and is applied to the placeholder style.
            val labelColor = (colors.f(enabled, groupComposer).getValue() as n2.h1_2).a
            val boxScope = i0.v_2.a
            // Each branch here makes exactly one Y call, matched by the S() after the if; the
            // trailing-icon block below follows the same rule.
            if (placeholder != null) {
                groupComposer.Y(1091215744)
                val shownPlaceholder: String?
                if (placeholder.length > 0 && value.length == 0) {
                    shownPlaceholder = placeholder
                } else {
                    shownPlaceholder = null
                }
                if (shownPlaceholder == null) {
                    groupComposer.Y(-532050303)
                    groupComposer.S()
                } else {
                    groupComposer.Y(-532050302)
                    val focusChanged = groupComposer.c(focused)
                    var rememberedVisibility = groupComposer.G()
                    // The visibility state is rebuilt around PlaceholderVisibility(focused)
                    // whenever c(focused) is true, so it follows the latest focus.
                    if (focusChanged || rememberedVisibility === empty) {
                        rememberedVisibility = f3.y0_2.d(PlaceholderVisibility(focused))
                        groupComposer.x(rememberedVisibility)
                    }
                    // alpha animates toward 1.0 or 0.0 from that state; 250 is the first timing
                    // argument and textAlphaAnimate is the label.
                    val alpha = y.h_2.b(
                        if ((rememberedVisibility as w4_2<*>).getValue() as Boolean) 1.0f else 0.0f,
                        y.n_2.d(250, 0, null, 6), "textAlphaAnimate", null, groupComposer, 3120, 20
                    )
                    val styledPlaceholder = d00.v_2.c(b3_2.a(placeholderStyleResult, labelColor, 0L, null, null, null, 0L, 0, 0L, null, null, 16777214))
                    // The placeholder is aligned with g2.b_2.a_2.d in the box and padded by the
                    // same contentPadding that TextFieldInput receives.
                    val alignedModifier = boxScope.a(s2_2.e(companion, contentPadding), g2.b_2.a_2.d)
                    val alphaChanged = groupComposer.X(alpha)
                    var rememberedLayer = groupComposer.G()
                    // The layer lambda js.l1_2(2, alpha) is replaced whenever X(alpha) is true, so
                    // the modifier always gets the current alpha object.
                    if (alphaChanged || rememberedLayer === empty) {
                        rememberedLayer = js.l1_2(2, alpha)
                        groupComposer.x(rememberedLayer)
                    }
                    nd_2.b(
                        shownPlaceholder, n2.r1_2.a(alignedModifier, rememberedLayer as (Any?) -> Any?), 0L, 0L, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, styledPlaceholder, groupComposer, 0, 0, 65532
                    )
                    groupComposer.S()
                }
            } else {
                groupComposer.Y(-546113638)
            }
            groupComposer.S()
            // The icon gets its own box, aligned with g2.b_2.a_2.f and with 16f end padding;
            // TrailingIcon receives trailingIcon and trailingIconTint.
            if (trailingIcon != null) {
                groupComposer.Y(1091250702)
                val iconModifier = boxScope.a(s2_2.j(companion, 0f, 0f, 16f, 0f, 11), g2.b_2.a_2.f)
                val iconPolicy = i0.p_2.d(topStart, false)
                val iconKeyHash = groupComposer.q().hashCode()
                val iconLocalMap = groupComposer.u()
                val iconMaterialized = g2.g_2.c(iconModifier, groupComposer)
                if (groupComposer.l() == null) {
                    p1.j_2.c()
                }
                groupComposer.M()
                if (groupComposer.h()) {
                    groupComposer.O(constructor)
                } else {
                    groupComposer.v()
                }
                cf.a_2.d(setMeasurePolicy, iconPolicy, groupComposer)
                cf.a_2.d(setLocalMap, iconLocalMap, groupComposer)
                d0.p_2.b(iconKeyHash, groupComposer, setCompositeKeyHash, groupComposer, applyKeyHash)
                cf.a_2.d(setModifier, iconMaterialized, groupComposer)
                val iconContent = z1.i_2.c(1823980573, groupComposer, TrailingIcon(trailingIcon, trailingIconTint))
                groupComposer.Y(1970775190)
                iconContent.invoke(groupComposer, 6)
                groupComposer.S()
                // This z() matches the M() sequence that opened the icon box.
                groupComposer.z()
            } else {
                groupComposer.Y(-546113638)
            }
            groupComposer.S()
            // These two z() calls close the outer box and then the column, the reverse of the
            // order in which they opened.
            groupComposer.z()
            groupComposer.z()
        } else {
            // In this path P() is called and every option keeps the caller's value, so no defaults
            // are applied.
            groupComposer.P()
            visualTransformationResult = visualTransformation
            singleLineResult = singleLine
            minLinesResult = minLines
            maxLinesResult = maxLines
            focusRequesterResult = focusRequester
            textStyleResult = textStyle
            placeholderStyleResult = placeholderStyle
        }
        // The restart stores the resolved options with changed and changed1 unchanged, but only
        // when m() returns a scope.
        val scope = groupComposer.m()
        if (scope != null) {
            scope.d = TextFieldContentRestart(
                value, modifier, enabled, placeholder, trailingIcon, trailingIconTint, isError, interactionSource,
                visualTransformationResult, keyboardOptions, keyboardActions, singleLineResult, minLinesResult,
                maxLinesResult, focusRequesterResult, textStyleResult, placeholderStyleResult, onValueChange, changed,
                changed1
            )
        }
    }
}
