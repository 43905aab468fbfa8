/*
 * Forwards a ClientFacade action callback to the settings fragment's view model. Each onAction
 * call sends exactly one ActionClicked event.
 */
package app.services.invisible;

import app.services.invisible.state.ServiceInvisibleState;
import app.transition.ClientFacade;

public final class SettingsActionListener implements ClientFacade.ActionListener {
    public final SettingsFragment fragment;

    public SettingsActionListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAction() {
        kotlin.reflect.KProperty<Object>[] kPropertyArr = SettingsFragment.properties;
        // send is used here, as for the other button events.
        fragment.viewModel().send(ServiceInvisibleState.Event.ActionClicked.INSTANCE);
    }
}
