/*
 * Captures a CardPaymentState, a CloudsCardUiConfig and five callbacks. Invoking it with a p1.o_2
 * calls CloudsCardPaymentScreen with them in the same order, plus the composer and w0_2.b(1), then
 * returns Unit.
 */
package billing.cards;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.compose4.w0_2;

public final class ScreenContentWrapper implements en.n_2 {
    public final CardPaymentState state;
    /**
     * Holds the CloudsCardUiConfig that is passed as the screen's second argument.
     * ScreenContentLambda fills the same slot from the view model's uiConfig.
     */
    public final CloudsCardUiConfig viewModel;
    public final Function1 onSelect;
    public final Function1 onDetails;
    public final Function0 onNavigateBack;
    public final Function0 onRetry;
    public final Function0 onDismissError;

    public ScreenContentWrapper(CardPaymentState state, CloudsCardUiConfig viewModel, Function1 function1, Function1 onDetails, Function0 onNavigateBack, Function0 onRetry, Function0 onDismissError, int i) {
        this.state = state;
        this.viewModel = viewModel;
        this.onSelect = function1;
        this.onDetails = onDetails;
        this.onNavigateBack = onNavigateBack;
        this.onRetry = onRetry;
        this.onDismissError = onDismissError;
    }

    @Override // en.n_2
    public final Object invoke(Object composerObj, Object flagsObj) {
        p1.o_2 composer = (p1.o_2) composerObj;
        ((Integer) flagsObj).intValue();
        int changedFlags = w0_2.b(1);
        CloudsCardPaymentScreenKt.CloudsCardPaymentScreen(this.state, this.viewModel, this.onSelect, this.onDetails, this.onNavigateBack, this.onRetry, this.onDismissError, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
