/*
 * Reports a service error by passing the TaborError, together with the owning fragment, to the
 * transition manager's showFragmentError.
 */
package services;

import app.transition.ClientFacade;

import ru.dalmenix.search2.client.api.TaborError;

public final class ServiceErrorCallback implements ClientFacade.ErrorListener {
    public final ServiceBuyFragmentBase fragment;

    public ServiceErrorCallback(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onServiceError(TaborError taborError) {
        ServiceBuyFragmentBase fragment = this.fragment;
        fragment.getTransitionManager().showFragmentError(fragment, taborError);
    }
}
