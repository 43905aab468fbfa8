/*
 * A content callback that draws SuperlikeComposables.LabeledButton. It passes the text, colors,
 * modifier, the enabled and loading flags and the click handler, all fixed at construction. The
 * constructor's final int is dropped.
 */
package app.superlike;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.calling.ButtonColors;

import g2.h_2;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class TextFieldContent implements en.n_2 {
    public final String text;
    public final ButtonColors colors;
    public final h_2 modifier;
    public final boolean enabled;
    public final boolean loading;
    public final Function0 onClick;

    public TextFieldContent(String s, ButtonColors buttonColors0, h_2 modifier_0, boolean z, boolean z1, Function0 function0, int i) {
        this.text = s;
        this.colors = buttonColors0;
        this.modifier = modifier_0;
        this.enabled = z;
        this.loading = z1;
        this.onClick = function0;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        o_2 composer = (o_2) p0;
        ((Integer) p1).intValue();
        // The flag is always w0_2.b(1), and the Integer that comes in is ignored.
        int i3 = w0_2.b(1);
        SuperlikeComposables.LabeledButton(this.text, this.colors, this.modifier, this.enabled, this.loading, this.onClick, composer, i3);
        return Unit.INSTANCE;
    }
}
