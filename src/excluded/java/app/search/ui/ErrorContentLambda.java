/*
 * Shows an error through CallsViewModel.showError with the captured message and retry callback,
 * the o_2, and a flag word built from the constant 1.
 */
package app.search.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;
import app.compose4.w0_2;
import app.runtime.o_2;

public final class ErrorContentLambda implements Function2 {
    public final String message;
    public final Function0 onRetry;

    public ErrorContentLambda(String message, Function0 onRetry, int flags) {
        this.message = message;
        this.onRetry = onRetry;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        var c = (o_2) p1;
        ((Integer) p2).intValue();
        // The constant makes the flag word identical on every call, regardless of p2.
        var $temp = w0_2.b(1);

        CallsViewModel.showError(message, onRetry, c, $temp);

        return Unit.INSTANCE;
    }
}
