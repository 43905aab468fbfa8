package billing.cards;

import kotlin.jvm.functions.Function1;

public final class IdleStateReducer implements Function1 {
    // Copies the state with its submit status reset to Idle.
    @Override
    public final Object invoke(Object state) {
        // 63 is binary 0111111, so the first six fields keep their values and only the seventh
        // becomes Idle.
        return CardPaymentState.copy$default((CardPaymentState) state, null, null, null, false, null, false, CardPaymentState.SubmitStatus.Idle, 63);
    }
}
