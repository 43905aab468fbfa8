package billing.cards;

import kotlin.jvm.functions.Function1;

public final class ClearStateReducer implements Function1<CardPaymentState, CardPaymentState> {
    @Override
    public final CardPaymentState invoke(CardPaymentState state) {
        // Only the sixth field is replaced, with false. All other fields are kept.
        return state.copy(state.getMode(), state.getForm(), state.getCard(), state.isCardsLoading(), state.getError(), false, state.getSubmitStatus());
    }
}
