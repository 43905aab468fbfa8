package services;

import app.transition.ClientFacade;

/**
 * Shows the progress view with 0 (VISIBLE) and hides it with 8 (GONE).
 */
public final class ServiceVisibilityCallback implements ClientFacade.ProgressListener {
    public final ServiceBuyFragmentBase fragment;

    public ServiceVisibilityCallback(ServiceBuyFragmentBase serviceBuyFragmentBase) {
        this.fragment = serviceBuyFragmentBase;
    }

    @Override
    public final void onProgressVisibilityChanged(boolean z) {
        this.fragment.progressView.setVisibility(z ? 0 : 8);
    }
}
