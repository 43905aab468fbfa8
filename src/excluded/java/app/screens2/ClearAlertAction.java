/*
 * Clears the alert of one support ticket: on invoke it sets the alert for the captured ticket's id
 * to null through the screen view model's actions, then returns Unit.
 */
package app.screens2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import supportdata.SupportTicket;

public final class ClearAlertAction implements Function0 {
    public final SupportTicketsComponents screen;
    public final SupportTicket item;

    public ClearAlertAction(SupportTicketsComponents supportTicketsComponents, SupportTicket supportTicket) {
        this.screen = supportTicketsComponents;
        this.item = supportTicket;
    }

    @Override
    public final Object invoke() {
        this.screen.viewModel.getModel().actions.setAlert(this.item.id, null);
        return Unit.INSTANCE;
    }
}
