/*
 * Stores the arguments of one ContentHelper.renderHorizontal call and replays them whenever it is
 * invoked with a composer, so that the render repeats with identical inputs. The incoming int is
 * only cast, never read. The first flag word is passed through w0_2.b and the second is passed
 * unchanged.
 */
package app.ui.compose2;

import app.flow.y2_2;

import app.callbacks3.z0_2;

import en.n_2;

import g2.b_2;
import g2.h_2;

import i0.g_2;
import i0.x2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ComposableInvokerWithState implements n_2 {
    public final h_2 scope;
    public final ButtonRenderer state;
    public final x2_2 colors;
    public final g_2.e_2 interaction;
    public final b_2.c_2 shapeFrame;
    public final z0_2 textStyle;
    public final boolean enabled;
    public final y2_2 border;
    public final Function1 content;
    /**
     * These map to the final two int parameters of renderHorizontal, in order.
     */
    public final int changedFlags;
    public final int changedFlags2;

    public ComposableInvokerWithState(h_2 scope, ButtonRenderer state, x2_2 colors, g_2.e_2 interaction,
            b_2.c_2 shapeFrame, z0_2 textStyle, boolean enabled, y2_2 border, Function1 content, int changedFlags,
            int changedFlags2) {
        this.scope = scope;
        this.state = state;
        this.colors = colors;
        this.interaction = interaction;
        this.shapeFrame = shapeFrame;
        this.textStyle = textStyle;
        this.enabled = enabled;
        this.border = border;
        this.content = content;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        o_2 composer = (o_2) composerArg;
        ((Integer) changedArg).getClass();
        // Bit 0 is set before conversion, so for example a stored 2 becomes 3.
        int flags = w0_2.b(this.changedFlags | 1);
        // Arguments must follow renderHorizontal's parameter order.
        ContentHelper.renderHorizontal(this.scope, this.state, this.colors, this.interaction, this.shapeFrame, this.textStyle, this.enabled, this.border, this.content, composer, flags, this.changedFlags2);
        return Unit.INSTANCE;
    }
}
