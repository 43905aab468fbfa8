/*
 * Adapter for a two-argument n_2 callback that re-runs CardPaymentComposables.PaymentCardsContent
 * with the payment state, card UI config, result callback and g2.h_2 value it holds. The first
 * argument is cast to p1.o_2 and handed on as the composer, and Unit is always returned.
 */
package app.billing;

import billing.cards.CloudsCardUiConfig;
import en.n_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;
import payment.CardPaymentStateBuilder;

public final class PaymentCardsContentLambda implements n_2 {
    public final CardPaymentStateBuilder state;
    public final CloudsCardUiConfig repository;
    public final Function1 onResult;
    public final g2.h_2 store;
    public final int flags;

    public PaymentCardsContentLambda(CardPaymentStateBuilder state, CloudsCardUiConfig repository, Function1 onResult, g2.h_2 store, int flags) {
        this.state = state;
        this.repository = repository;
        this.onResult = onResult;
        this.store = store;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        p1.o_2 composer = (p1.o_2) o;
        ((Integer) o2).intValue();
        // The low bit is forced on before w0_2.b. For example, flags 4 become 5.
        int n = w0_2.b(this.flags | 1);
        p1.o_2 composer2 = composer;
        CardPaymentComposables.PaymentCardsContent(this.state, this.repository, this.onResult, this.store, composer2, n);
        return Unit.INSTANCE;
    }
}
