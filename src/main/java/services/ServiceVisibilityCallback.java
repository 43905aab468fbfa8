package services;

import app.transition.ClientFacade;

/**
 * Shows the fragment's progress while the service is busy and hides it after.
 */
public final class ServiceVisibilityCallback implements ClientFacade.ProgressListener {
    public final ServiceBuyFragmentBase fragment;

    public ServiceVisibilityCallback(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onProgressVisibilityChanged(boolean z) {
        this.fragment.showProgress(z);
    }
}
