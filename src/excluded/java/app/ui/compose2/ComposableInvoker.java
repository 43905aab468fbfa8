/*
 * Stores the arguments of one ContentHelper.renderVertical call and replays them each time it is
 * invoked with a composer, so that the render can be repeated with identical inputs. The incoming
 * int is cast but never read. The first flag word is passed through w0_2.b and the second is
 * passed unchanged.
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

public final class ComposableInvoker implements n_2 {
    public final h_2 scope;
    public final ButtonRenderer state;
    public final v2_2 colors;
    public final boolean enabled;
    public final g_2.m_2 interactionSource;
    public final b_2.b_3 shape;
    public final z0_2 textStyle;
    public final boolean readOnly;
    public final y2_2 border;
    public final Function1 content;
    /**
     * These are the last two int parameters of renderVertical, in order.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ComposableInvoker(h_2 scope, ButtonRenderer state, v2_2 colors, boolean enabled,
            g_2.m_2 interactionSource, b_2.b_3 shape, z0_2 textStyle, boolean readOnly, y2_2 border,
            Function1 content, int changedFlags, int changedFlags2) {
        this.scope = scope;
        this.state = state;
        this.colors = colors;
        this.enabled = enabled;
        this.interactionSource = interactionSource;
        this.shape = shape;
        this.textStyle = textStyle;
        this.readOnly = readOnly;
        this.border = border;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set before conversion, so for example a stored 4 becomes 5.
        int flags = w0_2.b(this.changedFlags | 1);
        // The order must match renderVertical; enabled and readOnly are both booleans, and the
        // compiler would accept them swapped.
        ContentHelper.renderVertical(this.scope, this.state, this.colors, this.enabled, this.interactionSource, this.shape, this.textStyle, this.readOnly, this.border, this.content, composer, flags, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
