/*
 * When the service closes, runs the fragment's onBuyReady first, which in ServiceBuyFragment calls
 * the activity's onPurchaseFinished, then finishes the activity only if getEnabled returns true.
 */
package services;

import app.transition.ClientFacade;

public final class ServiceCloseCallback implements ClientFacade.CloseListener {
    public final ServiceBuyFragmentBase fragment;

    public ServiceCloseCallback(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onServiceClosed() {
        ServiceBuyFragmentBase fragment = this.fragment;
        fragment.onBuyReady();
        if (fragment.getEnabled()) {
            fragment.getActivity().finish();
        }
    }
}
