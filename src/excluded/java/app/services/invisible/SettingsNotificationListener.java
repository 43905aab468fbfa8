/*
 * Passes each ClientFacade checked-state change to the settings view model as a
 * NotificationChanged event carrying the new boolean.
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;
import app.transition.ClientFacade;

public final class SettingsNotificationListener implements ClientFacade.NotificationListener {
    public final SettingsFragment fragment;

    public SettingsNotificationListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(boolean checked) {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        // Unlike the button and logout events, this goes through dispatch rather than send. A
        // fresh event is built per call because each one carries the boolean.
        fragment.viewModel().dispatch(new ServiceInvisibleState.Event.NotificationChanged(checked));
    }
}
