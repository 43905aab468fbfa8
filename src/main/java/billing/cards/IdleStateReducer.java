package billing.cards;

import kotlin.jvm.functions.Function1;

public final class IdleStateReducer implements Function1<CardPaymentState, CardPaymentState> {
    // Copies the state with its submit status reset to Idle.
    @Override
    public final CardPaymentState invoke(CardPaymentState state) {
        // The first six fields keep their values and only the seventh becomes Idle.
        return state.copy(state.getMode(), state.getForm(), state.getCard(), state.isCardsLoading(), state.getError(), state.isLoading(), CardPaymentState.SubmitStatus.Idle);
    }
}
