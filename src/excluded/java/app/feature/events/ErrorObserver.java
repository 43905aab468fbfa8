/*
 * Observer that takes each TaborError it receives and hands it to the fragment navigator's
 * showFragmentError, together with the fragment itself. A value that is not a TaborError makes the
 * cast throw ClassCastException before anything is shown.
 */
package app.feature.events;

import androidx.lifecycle.Observer;
import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorObserver implements Observer {
    public final SystemEventsFragment viewModel;

    public ErrorObserver(SystemEventsFragment systemEventsFragment) {
        this.viewModel = systemEventsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TaborError it = (TaborError) obj;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = SystemEventsFragment.$$delegatedProperties;
        SystemEventsFragment systemEventsFragment = this.viewModel;
        systemEventsFragment.getNavigator().showFragmentError(systemEventsFragment, it);
    }
}
