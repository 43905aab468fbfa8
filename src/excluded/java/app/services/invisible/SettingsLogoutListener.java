/*
 * Turns each ClientFacade logout callback into one LogoutClicked event sent to the settings
 * fragment's view model.
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;
import app.transition.ClientFacade;

public final class SettingsLogoutListener implements ClientFacade.LogoutListener {
    public final SettingsFragment fragment;

    public SettingsLogoutListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLogout() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        // Goes through send, while notification changes use dispatch.
        fragment.viewModel().send(ServiceInvisibleState.Event.LogoutClicked.INSTANCE);
    }
}
