/*
 * Observer that shows a snackbar on the fragment with the heart_offer_rejected string, through
 * TransitionManager.showFragmentErrorSnackbar, each time a value arrives. The Long's content does
 * not change what is shown. Any value that is not a Long fails the cast.
 */
package app.feature.events;

import androidx.lifecycle.Observer;
import ru.dalmenix.search.R;
import app.transition.TransitionManager;

public final class RenleLioRejectedObserver implements Observer {
    public final SystemEventsFragment viewModel;

    public RenleLioRejectedObserver(SystemEventsFragment systemEventsFragment) {
        this.viewModel = systemEventsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        Long it = (Long) obj;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = SystemEventsFragment.$$delegatedProperties;
        SystemEventsFragment systemEventsFragment = this.viewModel;
        systemEventsFragment.getNavigator();
        TransitionManager.showFragmentErrorSnackbar(systemEventsFragment, R.string.heart_offer_rejected);
    }
}
