/*
 * Captures every argument of a TextFieldContent.TextField call and repeats that call when invoked
 * with a composer. The arguments include the text value, an icon with its tint, an error flag,
 * input styling, length limits and a value-change callback. The integer passed to invoke is cast
 * but not used; only the two stored change words, passed through n1.w0_2.b, go on to the call. All
 * fields are final, so each invoke repeats the same call with the same arguments.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.saver.b3_2;

import app.core.u2_2;
import app.core.v2_2;

public final class ControlContent implements en.n_2 {
    public final String $value;
    public final g2.h_2 $modifier;
    public final boolean $enabled;
    public final String $label;
    public final s2.b_2 $icon;
    public final long $iconTint;
    public final boolean $isError;
    public final g0.i_2 $interactionSource;
    public final x3.u0_2 $visualTransformation;
    public final v2_2 $keyboardOptions;
    public final u2_2 $keyboardActions;
    public final boolean $singleLine;
    public final int $maxLines;
    public final int $maxLength;
    public final l2.d0_2 $focusRequester;
    public final b3_2 $textStyle;
    public final b3_2 $labelStyle;
    public final Function1 $onValueChange;
    /**
     * Two flag words handed on to TextField; only the first is altered before use.
     */
    public final int $$changed;
    public final int $$changed1;

    public ControlContent(String str, g2.h_2 modifier, boolean z, String str2, s2.b_2 bVar, long j, boolean z2, g0.i_2 interactionSource, x3.u0_2 transformation, v2_2 keyboardOptions, u2_2 keyboardActions, boolean z3, int i, int i2, l2.d0_2 focusRequester, b3_2 textStyle, b3_2 textStyle2, Function1 function1, int i3, int i4) {
        this.$value = str;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$label = str2;
        this.$icon = bVar;
        this.$iconTint = j;
        this.$isError = z2;
        this.$interactionSource = interactionSource;
        this.$visualTransformation = transformation;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = z3;
        this.$maxLines = i;
        this.$maxLength = i2;
        this.$focusRequester = focusRequester;
        this.$textStyle = textStyle;
        this.$labelStyle = textStyle2;
        this.$onValueChange = function1;
        this.$$changed = i3;
        this.$$changed1 = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        // Forces the lowest bit on, so a stored word of 4 becomes 5 while 5 stays 5; the second
        // word goes through unchanged.
        int i = this.$$changed | 1;
        int i2 = this.$$changed1;
        // Argument order must match the TextField signature exactly, because several parameters
        // share a type (two String values, two b3_2 styles, the maxLines and maxLength ints), so a
        // swap would still compile.
        TextFieldContent.TextField(this.$value, this.$modifier, this.$enabled, this.$label, this.$icon, this.$iconTint, this.$isError, this.$interactionSource, this.$visualTransformation, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, this.$maxLength, this.$focusRequester, this.$textStyle, this.$labelStyle, this.$onValueChange, composer, n1.w0_2.b(i), n1.w0_2.b(i2));
        return Unit.INSTANCE;
    }
}
