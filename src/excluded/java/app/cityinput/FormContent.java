/*
 * Captures every argument of a TextFieldKt.FloatingLabelTextField call and repeats that call when
 * invoked with a composer. The arguments run from the text value, label, placeholder and trailing
 * icon with its click handler to the length limits, a list of items, three text styles, leading
 * content, appearance, colors, error text and the value-change callback. The integer given to
 * invoke is cast but ignored; instead, three stored change words and one default word are passed
 * on, and the first change word has its lowest bit set. Every field is final, so repeated invokes
 * repeat the same call.
 */
package app.cityinput;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.saver.b3_2;

import app.core.u2_2;
import app.core.v2_2;

public final class FormContent implements en.n_2 {
    public final String $value;
    public final g2.h_2 $modifier;
    public final boolean $enabled;
    public final String $label;
    public final String $placeholder;
    public final s2.b_2 $trailingIcon;
    public final Function0 $onTrailingIconClick;
    public final String $supportingText;
    public final g0.i_2 $interactionSource;
    public final x3.u0_2 $visualTransformation;
    public final v2_2 $keyboardOptions;
    public final u2_2 $keyboardActions;
    public final boolean $singleLine;
    public final int $maxLines;
    public final int $maxLength;
    public final List $items;
    public final l2.d0_2 $focusRequester;
    public final p0.a_2 $config;
    public final b3_2 $textStyle;
    public final b3_2 $labelStyle;
    public final b3_2 $supportingTextStyle;
    public final en.n_2 $leadingContent;
    public final TextInputAppearance $appearance;
    public final i1.b1_2 $colors;
    public final String $errorText;
    public final Function1 $onValueChange;
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    /**
     * Passed through as is, unlike the three change words, which each go through n1.w0_2.b first.
     */
    public final int $$default;

    public FormContent(String str, g2.h_2 modifier, boolean z, String str2, String str3, s2.b_2 bVar, Function0 function0, String str4, g0.i_2 interactionSource, x3.u0_2 transformation, v2_2 keyboardOptions, u2_2 keyboardActions, boolean z2, int i, int i2, List list, l2.d0_2 focusRequester, p0.a_2 config, b3_2 textStyle, b3_2 textStyle2, b3_2 textStyle3, en.n_2 function2, TextInputAppearance textInputAppearance, i1.b1_2 colors, String str5, Function1 function1, int i3, int i4, int i5, int i6) {
        this.$value = str;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$label = str2;
        this.$placeholder = str3;
        this.$trailingIcon = bVar;
        this.$onTrailingIconClick = function0;
        this.$supportingText = str4;
        this.$interactionSource = interactionSource;
        this.$visualTransformation = transformation;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$singleLine = z2;
        this.$maxLines = i;
        this.$maxLength = i2;
        this.$items = list;
        this.$focusRequester = focusRequester;
        this.$config = config;
        this.$textStyle = textStyle;
        this.$labelStyle = textStyle2;
        this.$supportingTextStyle = textStyle3;
        this.$leadingContent = function2;
        this.$appearance = textInputAppearance;
        this.$colors = colors;
        this.$errorText = str5;
        this.$onValueChange = function1;
        this.$$changed = i3;
        this.$$changed1 = i4;
        this.$$changed2 = i5;
        this.$$default = i6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        // Only the first change word gets its lowest bit forced on, so 8 becomes 9; the other two
        // are copied unchanged.
        int i = this.$$changed | 1;
        int i2 = this.$$changed1;
        int i3 = this.$$changed2;
        // Order must match the callee exactly, because several parameters share a type (five
        // String values, three b3_2 styles, the maxLines and maxLength ints), so a swap would
        // still compile.
        TextFieldKt.FloatingLabelTextField(this.$value, this.$modifier, this.$enabled, this.$label, this.$placeholder, this.$trailingIcon, this.$onTrailingIconClick, this.$supportingText, this.$interactionSource, this.$visualTransformation, this.$keyboardOptions, this.$keyboardActions, this.$singleLine, this.$maxLines, this.$maxLength, this.$items, this.$focusRequester, this.$config, this.$textStyle, this.$labelStyle, this.$supportingTextStyle, this.$leadingContent, this.$appearance, this.$colors, this.$errorText, this.$onValueChange, composer, n1.w0_2.b(i), n1.w0_2.b(i2), n1.w0_2.b(i3), this.$$default);
        return Unit.INSTANCE;
    }
}
