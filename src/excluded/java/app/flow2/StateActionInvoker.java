/*
 * Composable lambda that calls PhotosViewModel.render with a captured chat item, flag, h_2 value
 * and Function0 callback, using its first argument as the composer. The second argument must be a
 * non-null Integer, and requestCode with bit 0 set, run through w0_2.b, becomes the change flags.
 */
package app.flow2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.compose4.w0_2;

import app.runtime.o_2;

import en.n_2;

import g2.h_2;

public final class StateActionInvoker implements n_2 {
    public final boolean flag;
    public final int requestCode;
    public final h_2 handler;
    public final Function0 callback;
    public final ChatItem state;

    public StateActionInvoker(ChatItem chatItem, boolean flag, h_2 modifier, Function0 function0, int requestCode) {
        this.state = chatItem;
        this.flag = flag;
        this.handler = modifier;
        this.callback = function0;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).getClass();
        ChatItem chatItem = this.state;
        boolean flag = this.flag;
        h_2 modifier = this.handler;
        Function0 function0 = this.callback;
        int requestCode = this.requestCode;
        int changedFlags = w0_2.b(requestCode | 1);
        PhotosViewModel.render(chatItem, flag, modifier, function0, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
