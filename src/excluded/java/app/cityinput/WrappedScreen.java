/*
 * Captures every argument of a TextFieldDecorationKt.TextFieldDecoration call and repeats that
 * call when invoked with a composer. The arguments are the value, modifier, enabled flag, label,
 * leading and trailing icons, trailing-icon click handler, visual transformation, interaction
 * source, keyboard options and actions, and the value-change callback. The integer given to invoke
 * is cast but not used; the stored change word is passed through n1.w0_2.b in its place.
 */
package app.cityinput;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.core.u2_2;
import app.core.v2_2;

public final class WrappedScreen implements en.n_2 {
    public final String $value;
    public final g2.h_2 $modifier;
    public final boolean $enabled;
    public final String $label;
    public final s2.b_2 $leadingIcon;
    public final s2.b_2 $trailingIcon;
    public final Function0 $onTrailingIconClick;
    public final x3.u0_2 $visualTransformation;
    public final g0.i_2 $interactionSource;
    public final v2_2 $keyboardOptions;
    public final u2_2 $keyboardActions;
    public final Function1 $onValueChange;
    public final int $$changed;

    public WrappedScreen(String str, g2.h_2 modifier, boolean z, String str2, s2.b_2 bVar, s2.b_2 bVar2, Function0 function0, x3.u0_2 transformation, g0.i_2 interactionSource, v2_2 keyboardOptions, u2_2 keyboardActions, Function1 function1, int i) {
        this.$value = str;
        this.$modifier = modifier;
        this.$enabled = z;
        this.$label = str2;
        this.$leadingIcon = bVar;
        this.$trailingIcon = bVar2;
        this.$onTrailingIconClick = function0;
        this.$visualTransformation = transformation;
        this.$interactionSource = interactionSource;
        this.$keyboardOptions = keyboardOptions;
        this.$keyboardActions = keyboardActions;
        this.$onValueChange = function1;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        p1.o_2 composer = (p1.o_2) obj;
        ((Integer) obj2).intValue();
        // The single stored change word gets its lowest bit forced on, so 6 becomes 7.
        int i = this.$$changed | 1;
        // The two s2.b_2 icons sit next to each other in the argument list, so swapping leading
        // and trailing would still compile.
        TextFieldDecorationKt.TextFieldDecoration(this.$value, this.$modifier, this.$enabled, this.$label, this.$leadingIcon, this.$trailingIcon, this.$onTrailingIconClick, this.$visualTransformation, this.$interactionSource, this.$keyboardOptions, this.$keyboardActions, this.$onValueChange, composer, n1.w0_2.b(i));
        return Unit.INSTANCE;
    }
}
