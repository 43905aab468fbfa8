/*
 * No-argument action that sends one of two fixed events to the callback it holds and returns Unit.
 * Kind 0 sends CloseResult, and any other kind sends PhotoViewerAction's DismissLikeLimitDialog.
 */
package app.billing;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import payment.CardPaymentEvents;
import photoviewer.PhotoViewerAction;

public final class ResultSheetAction implements Function0 {
    public final int kind;
    public final Function1 callback;

    public ResultSheetAction(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                callback.invoke(CardPaymentEvents.CloseResult.INSTANCE);
                return Unit.INSTANCE;
            }
            // Every kind except 0, negatives included, ends up here.
            default: {
                callback.invoke(PhotoViewerAction.DismissLikeLimitDialog.INSTANCE);
                return Unit.INSTANCE;
            }
        }
    }
}
