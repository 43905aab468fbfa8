package billing.cards;

import kotlin.jvm.functions.Function1;

public final class ClearStateReducer implements Function1 {
    @Override
    public final Object invoke(Object state) {
        // 95 is binary 1011111, so only the sixth field is replaced, with false. All other fields
        // are kept.
        return CardPaymentState.copy$default((CardPaymentState) state, null, null, null, false, null, false, null, 95);
    }
}
