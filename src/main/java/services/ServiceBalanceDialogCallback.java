/*
 * Opens a service-type MoneyInfoDialog showing how much is missing for the current service when a
 * balance dialog is requested.
 */
package services;

import app.transition.ClientFacade;
import ru.dalmenix.search2.dialogs.MoneyInfoDialog;

public final class ServiceBalanceDialogCallback implements ClientFacade.BalanceListener {
    public final ServiceBuyFragmentBase fragment;

    public ServiceBalanceDialogCallback(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onBalanceDialogRequested() {
        ServiceBuyFragmentBase fragment = this.fragment;
        // Shortfall is cost minus current balance, e.g. cost 150 and balance 100 give 50; it is
        // passed as is, even when zero or negative.
        int i = fragment.getCost() - fragment.profileData.profileInfo.balance;
        MoneyInfoDialog.Companion.newInstance(MoneyInfoDialog.DialogType.SERVICE, i).show(fragment.getParentFragmentManager(), null);
    }
}
