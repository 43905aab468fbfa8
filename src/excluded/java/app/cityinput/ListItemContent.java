/*
 * Builds the editing area of a text field and hands it, with the current value, to t0.e0_2.c. The
 * modifier starts from j3_2.d with 1.0f and gains alignment, content padding and a focus
 * requester; when a focus target exists, two focus callbacks are added. Callbacks are cached
 * through composer.G and composer.x and rebuilt when one of their inputs reports a change or the
 * cached value equals the empty sentinel. On either path there are four composer.Y calls and four
 * composer.S calls in nested order, and any edit must keep them paired.
 */
package app.cityinput;

import app.settings.DispatchingFunction1;
import app.ui.calling.ThemeColors2;

import i0.j3_2;
import i0.s2_2;
import i0.x2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.runtime.f2_2;

import app.saver.b3_2;

import app.core.u2_2;
import app.core.v2_2;

public final class ListItemContent implements en.n_2 {
    public final x2_2 $contentPadding;
    public final l2.d0_2 $focusRequester;
    public final b3_2 $textStyle;
    public final i1.b1_2 $colors;
    public final boolean $enabled;
    public final boolean $isError;
    public final String $value;
    public final int $maxLength;
    public final Function1 $onValueChange;
    public final Function1 $onMaxLengthReached;
    public final v2_2 $keyboardOptions;
    public final u2_2 $keyboardActions;
    public final boolean $singleLine;
    public final int $maxLines;
    public final x3.u0_2 $visualTransformation;
    public final g0.i_2 $interactionSource;
    /**
     * May be null; then no focus callbacks are added and the modifier carries only alignment,
     * padding and the focus requester.
     */
    public final h2.n_2 $focusTarget;
    public final h2.j_2 $focusCallback;
    public final zp.f0_2 $coroutineScope;
    /**
     * Handed to LengthLimitedValueChange together with the limit and both callbacks.
     */
    public final f2_2 $state;

    public ListItemContent(x2_2 contentPadding, l2.d0_2 focusRequester, b3_2 textStyle, i1.b1_2 colors, boolean z, boolean z2, String str, int i, Function1 function1, Function1 function12, v2_2 keyboardOptions, u2_2 keyboardActions, boolean z3, int i2, x3.u0_2 transformation, g0.i_2 interactionSource, h2.n_2 focusTarget, h2.j_2 focusCallback, zp.f0_2 coroutineScope, f2_2 mutableState) {
        this.$contentPadding = contentPadding;
        this.$focusRequester = focusRequester;
        this.$textStyle = textStyle;
        this.$colors = colors;
        this.$enabled = z;
        this.$isError = z2;
        this.$value = str;
        this.$maxLength = i;
        this.$onValueChange = function1;
        this.$onMaxLengthReached = function12;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = z3;
        this.$maxLines = i2;
        this.$visualTransformation = transformation;
        this.$interactionSource = interactionSource;
        this.$focusTarget = focusTarget;
        this.$focusCallback = focusCallback;
        this.$coroutineScope = coroutineScope;
        this.$state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        int intValue = ((Integer) obj2).intValue();
        if (composer.w(intValue & 1, (intValue & 3) != 2)) {
            composer.Y(2099641246);
            composer.Y(2099616257);
            g2.h_2 fillModifier = j3_2.d(g2.h_2.a_2.b, 1.0f);
            g2.d_2 alignment = g2.b_2.a_2.d;
            // Layered from the inside out: alignment via i0.v_2.a.a, then content padding via
            // s2_2.e, then the focus requester via l2.g0_2.a.
            g2.h_2 modifier = l2.g0_2.a(s2_2.e(i0.v_2.a.a(fillModifier, alignment), this.$contentPadding), this.$focusRequester);
            h2.n_2 focusTarget = this.$focusTarget;
            // Sentinel compared with each value from composer.G; a match forces a new callback
            // even when no input changed.
            Object empty = p1.o_2.a_2.a;
            // With no focus target this branch still issues one composer.Y and one composer.S,
            // matching the count of the other branch.
            if (focusTarget == null) {
                composer.Y(-523433562);
                composer.S();
            } else {
                composer.Y(-523425514);
                // remembered callbacks are recreated only when their inputs change
                boolean changed = composer.I(focusTarget);
                Object rememberedValue = composer.G();
                if (changed || rememberedValue == empty) {
                    rememberedValue = new DispatchingFunction1(1, focusTarget);
                    composer.x(rememberedValue);
                }
                // The DispatchingFunction1 built with 1 and the focus target is attached to the
                // modifier through f3.n1_2.a.
                g2.h_2 focusModifier = f3.n1_2.a(modifier, (Function1) rememberedValue);
                h2.j_2 focusCallback = this.$focusCallback;
                // Uses | rather than ||, so both composer.I calls run every time, and a change in
                // either the callback or the target rebuilds the handler.
                boolean changed2 = composer.I(focusCallback) | composer.I(focusTarget);
                Object rememberedValue2 = composer.G();
                if (changed2 || rememberedValue2 == empty) {
                    rememberedValue2 = new FocusChangeHandler(0, focusCallback, focusTarget);
                    composer.x(rememberedValue2);
                }
                // The focus-change handler wraps the modifier that already carries the
                // DispatchingFunction1, so both apply.
                modifier = l2.e_2.a(focusModifier, (Function1) rememberedValue2);
                composer.S();
            }
            // These closing calls, together with the empty composer.Y(-607891820) pair, match the
            // two opening composer.Y calls above.
            composer.S();
            composer.Y(-607891820);
            composer.S();
            composer.S();
            i1.b1_2 colors = this.$colors;
            // The text colour is field a of the value read from colors.g with the enabled flag;
            // b3_2.a then applies it to the captured text style before the default style is
            // wrapped around it.
            long textColor = ((n2.h1_2) colors.g(this.$enabled, composer).getValue()).a;
            b3_2 textStyle = ThemeColors2.withDefaultTextStyle(b3_2.a(this.$textStyle, textColor, 0L, null, null, null, 0L, 0, 0L, null, null, 16777214));
            // The cursor brush colour is read the same way from colors.b, using the error flag
            // instead of the enabled flag.
            n2.s2_2 cursorBrush = new n2.s2_2(((n2.h1_2) colors.b(this.$isError, composer).getValue()).a);
            int maxLength = this.$maxLength;
            // The handler is rebuilt when maxLength, onValueChange or onMaxLengthReached reports a
            // change; $state is not checked, so a different state object alone keeps the cached
            // handler.
            boolean changedLength = composer.e(maxLength);
            Function1 onValueChange = this.$onValueChange;
            boolean changed3 = changedLength | composer.X(onValueChange);
            Function1 onMaxLengthReached = this.$onMaxLengthReached;
            boolean changed4 = changed3 | composer.X(onMaxLengthReached);
            Object rememberedValue3 = composer.G();
            if (changed4 || rememberedValue3 == empty) {
                rememberedValue3 = new LengthLimitedValueChange(maxLength, onValueChange, onMaxLengthReached, this.$state);
                composer.x(rememberedValue3);
            }
            Function1 onChange = (Function1) rememberedValue3;
            // maxLength reaches the field only inside the change handler. The value, keyboard
            // options and actions, line settings, transformation, interaction source and cursor
            // brush are passed directly.
            t0.e0_2.c(this.$value, onChange, modifier, false, false, textStyle, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, 0, this.$visualTransformation, null, this.$interactionSource, cursorBrush, null, composer, 0, 0, 37912);
        } else {
            composer.P();
        }
        return Unit.INSTANCE;
    }
}
