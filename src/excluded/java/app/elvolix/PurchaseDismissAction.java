/*
 * Dismiss handler for the purchase dialog: it clears the shared dialog flag, then reports the
 * dismissal to the event sink.
 */
package app.elvolix;

import app.sympathy3.models.SettingsEvent;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.runtime.f2_2;

public final class PurchaseDismissAction implements Function0 {
    public final Function1 onEvent;
    public final f2_2 purchaseDialogState;

    public PurchaseDismissAction(Function1 onEvent, f2_2 purchaseDialogState) {
        this.onEvent = onEvent;
        this.purchaseDialogState = purchaseDialogState;
    }

    @Override
    public final Object invoke() {
        // The flag is cleared first, then PurchaseDialogDismissed is sent before
        // PurchaseDialogClosed, so the sink receives both events in that fixed order.
        SuperlikeControls.setStateValue(purchaseDialogState, false);
        onEvent.invoke(SettingsEvent.PurchaseDialogDismissed.INSTANCE);
        onEvent.invoke(SettingsEvent.PurchaseDialogClosed.INSTANCE);
        return Unit.INSTANCE;
    }
}
