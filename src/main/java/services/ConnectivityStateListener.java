/*
 * Ties the buy screen's two buttons to connectivity: each state change sets both the top-up and
 * the buy button enabled or disabled together, following the boolean reported.
 */
package services;

import ru.dalmenix.search2.client.ConnectivityService;

public final class ConnectivityStateListener implements ConnectivityService.OnStateChangeListener {
    public final ServiceBuyFragmentBase fragment;

    public ConnectivityStateListener(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onStateChange(boolean z) {
        ServiceBuyFragmentBase fragment = this.fragment;
        fragment.fullUpButton.setEnabled(z);
        fragment.buyButton.setEnabled(z);
    }
}
