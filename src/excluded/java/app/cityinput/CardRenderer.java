/*
 * Holds three untyped captured values and a kind selector, and when invoked with a composer and an
 * integer flag word casts the values to the types that kind expects and passes them on. Kind 0
 * calls bc_2.a.a with an interaction source, colors and shape. Any other kind asks the
 * SupportChatScreen to render one message bubble with a list. In both branches nothing is drawn
 * unless composer.w accepts the flag word; otherwise composer.P is called instead.
 */
package app.cityinput;

import app.chat.ChatMessage;
import app.screens2.SupportChatScreen;

import app.ui2.bc_2;

import java.util.List;

import kotlin.Unit;

public final class CardRenderer implements en.n_2 {
    public final int $kind;
    public final Object $first;
    public final Object $second;
    public final Object $third;

    public CardRenderer(Object obj, Object obj2, Object obj3, int kind) {
        this.$kind = kind;
        this.$first = obj;
        this.$second = obj2;
        this.$third = obj3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0: {
                g0.i_2 interactionSource = (g0.i_2) this.$first;
                i1.b1_2 colors = (i1.b1_2) this.$second;
                r0.f_2 shape = (r0.f_2) this.$third;
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                // The flag word is split into its lowest bit and a test of its two lowest bits: 2
                // gives 0 and false, 3 gives 1 and true, and 0 gives 0 and true.
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    bc_2.a.a(true, false, interactionSource, colors, shape, 0.0f, 0.0f, composer, 12583296);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
            // Every kind other than 0 lands here, so the casts below throw ClassCastException
            // unless the captured values are a screen, a message and a list, in that order.
            default: {
                SupportChatScreen screen = (SupportChatScreen) this.$first;
                ChatMessage message = (ChatMessage) this.$second;
                List list = (List) this.$third;
                p1.o_2 composer = (p1.o_2) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.w(intValue & 1, (intValue & 3) != 2)) {
                    screen.renderMessageBubble(message, list, composer, 0, 0);
                } else {
                    composer.P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
