/*
 * Composable lambda that re-invokes ChatImage with the chat item, nested content lambda, h_2
 * value, options and cancelable flag captured at construction, taking the composer from its first
 * argument. The second argument must be a non-null Integer, and the change flags are requestCode
 * with bit 0 set, run through w0_2.b.
 */
package app.flow2;

import en.n_2;

import f3.j_2;

import g2.h_2;

import kotlin.Unit;

import app.compose4.w0_2;

import app.runtime.o_2;

public final class ParamInvoker implements n_2 {
    public final n_2 next;
    public final j_2 options;
    public final int requestCode;
    public final h_2 handler;
    public final boolean cancelable;
    public final ChatItem state;

    public ParamInvoker(ChatItem chatItem, n_2 content, h_2 modifier, j_2 options, boolean cancelable, int requestCode) {
        this.state = chatItem;
        this.next = content;
        this.handler = modifier;
        this.options = options;
        this.cancelable = cancelable;
        this.requestCode = requestCode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        o_2 composer = (o_2) obj;
        ((Integer) obj2).getClass();
        ChatItem chatItem = this.state;
        n_2 content = this.next;
        h_2 modifier = this.handler;
        j_2 options = this.options;
        boolean cancelable = this.cancelable;
        int requestCode = this.requestCode;
        // For example a requestCode of 6 becomes 7 before w0_2.b.
        int changedFlags = w0_2.b(requestCode | 1);
        ChatImageKt.ChatImage(chatItem, content, modifier, options, cancelable, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
