/*
 * Stores every argument of one GiftFragment.render call and replays them whenever it is invoked
 * with a composer, so that the same render can be repeated with identical inputs. The int passed
 * to invoke is cast but never read. Before the call, the first two stored flag words are passed
 * through w0_2.b and the third is passed as stored.
 */
package app.ui.compose2;

import app.flow.y2_2;

import app.callbacks3.z0_2;

import en.n_2;

import g2.b_2;
import g2.h_2;

import i0.g_2;
import i0.v2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ComposableFullInvoker implements n_2 {
    public final h_2 scope;
    public final ButtonRenderer state;
    public final v2_2 colors;
    public final boolean enabled;
    public final boolean readOnlyFlag;
    public final z0_2 textStyle;
    public final boolean singleLine;
    public final y2_2 border;
    public final b_2.b_3 interactionFrame;
    public final g_2.m_2 placeholder;
    public final b_2.c_2 keyboardOptions;
    public final g_2.e_2 interaction;
    public final Function1 content;
    /**
     * The three flag words follow the trailing int parameters of GiftFragment.render, in the same
     * order.
     */
    public final int changedFlags;
    public final int changedFlags2;
    public final int changedFlags3;

    public ComposableFullInvoker(h_2 scope, ButtonRenderer state, v2_2 colors, boolean enabled, boolean readOnlyFlag,
            z0_2 textStyle, boolean singleLine, y2_2 border, b_2.b_3 interactionFrame, g_2.m_2 placeholder,
            b_2.c_2 keyboardOptions, g_2.e_2 interaction, Function1 content, int changedFlags, int changedFlags2,
            int changedFlags3) {
        this.scope = scope;
        this.state = state;
        this.colors = colors;
        this.enabled = enabled;
        this.readOnlyFlag = readOnlyFlag;
        this.textStyle = textStyle;
        this.singleLine = singleLine;
        this.border = border;
        this.interactionFrame = interactionFrame;
        this.placeholder = placeholder;
        this.keyboardOptions = keyboardOptions;
        this.interaction = interaction;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.changedFlags3 = changedFlags3;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set before conversion, so a stored 6 becomes 7; the second word gets no such
        // bit.
        int flags = w0_2.b(this.changedFlags | 1);
        int flags2 = w0_2.b(this.changedFlags2);
        // Arguments must stay in GiftFragment.render's order; the three booleans and the three
        // ints are easy to swap without the compiler noticing.
        GiftFragment.render(this.scope, this.state, this.colors, this.enabled, this.readOnlyFlag, this.textStyle, this.singleLine, this.border, this.interactionFrame, this.placeholder, this.keyboardOptions, this.interaction, this.content, composer, flags, flags2, this.changedFlags3);
        return Unit.INSTANCE;
    }
}
