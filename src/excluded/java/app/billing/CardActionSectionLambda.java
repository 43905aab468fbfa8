/*
 * Adapter for a two-argument n_2 callback that re-runs CardPaymentComposables.CardActionSection
 * with the payment state, card UI config, enabled flag, dismiss callback and flag value it holds.
 * When invoked, it casts the first argument to p1.o_2 and passes it on as the composer, and it
 * always returns Unit.
 */
package app.billing;

import billing.cards.CloudsCardUiConfig;
import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.compose4.w0_2;
import payment.CardPaymentStateBuilder;

public final class CardActionSectionLambda implements n_2 {
    public final CardPaymentStateBuilder state;
    public final CloudsCardUiConfig repository;
    public final boolean enabled;
    public final Function0 onDismiss;
    public final int flags;

    public CardActionSectionLambda(CardPaymentStateBuilder state, CloudsCardUiConfig repository, boolean enabled, Function0 onDismiss, int flags) {
        this.state = state;
        this.repository = repository;
        this.enabled = enabled;
        this.onDismiss = onDismiss;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // Setting bit 0 means w0_2.b always gets an odd value. For example, stored flags 6 become
        // 7, and 7 stays 7.
        int n = w0_2.b(this.flags | 1);
        p1.o_2 composer2 = composer;
        CardPaymentComposables.CardActionSection(this.state, this.repository, this.enabled, this.onDismiss, composer2, n);
        return Unit.INSTANCE;
    }
}
