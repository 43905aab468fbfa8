/*
 * Forwards each TaborError this observer receives to showFragmentError on the fragment's
 * TransitionManager. The manager is fetched from transitionDelegate with the first
 * delegatedProperties entry on every change.
 */
package billing;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.client.api.TaborError;

import app.transition.TransitionManager;

public final class ErrorObserver implements Observer<TaborError> {
    public final BillingMobileComplaintFragment fragment;

    public ErrorObserver(BillingMobileComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(TaborError it) {
        ((TransitionManager) this.fragment.transitionDelegate.getValue(BillingMobileComplaintFragment.delegatedProperties[0])).showFragmentError(this.fragment, it);
    }
}
