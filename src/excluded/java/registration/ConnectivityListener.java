/*
 * Feeds connectivity changes into RegistrationViewModel. The flag is inverted, so the view model's
 * offline field gets true when the connection is lost and false when it returns.
 */
package registration;

import ru.dalmenix.search2.client.ConnectivityService;

public final class ConnectivityListener implements ConnectivityService.OnStateChangeListener {
    public final RegistrationViewModel viewModel;

    public ConnectivityListener(RegistrationViewModel registrationViewModel) {
        this.viewModel = registrationViewModel;
    }

    @Override
    public final void onStateChange(boolean online) {
        this.viewModel.offline.l(!online);
    }
}
