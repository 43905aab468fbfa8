/*
 * Sends every observed TaborError to showFragmentError on the RefillMobileFragment's
 * TransitionManager. The manager is read from transitionProperty with the first
 * delegatedProperties entry each time.
 */
package billing;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.client.api.TaborError;

import app.transition.TransitionManager;

public final class ScreenErrorObserver implements Observer<TaborError> {
    public final RefillMobileFragment fragment;

    public ScreenErrorObserver(RefillMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(TaborError it) {
        ((TransitionManager) this.fragment.transitionProperty.getValue(RefillMobileFragment.delegatedProperties[0])).showFragmentError(this.fragment, it);
    }
}
