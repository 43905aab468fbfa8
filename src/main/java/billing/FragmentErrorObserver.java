/*
 * Passes every TaborError it observes to showFragmentError on the TransitionManager from
 * SmsComplaintFragment.getTransitionManager(), with the fragment as the first argument.
 */
package billing;

import androidx.lifecycle.Observer;

import ru.dalmenix.search2.client.api.TaborError;

import app.transition.TransitionManager;

public final class FragmentErrorObserver implements Observer<TaborError> {
    public final SmsComplaintFragment fragment;

    public FragmentErrorObserver(SmsComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(TaborError it) {
        this.fragment.getTransitionManager().showFragmentError(this.fragment, it);
    }
}
