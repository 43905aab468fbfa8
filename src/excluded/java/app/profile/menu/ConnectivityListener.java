/*
 * Forwards every connectivity state change to the owning profile view model by calling its
 * refresh, whatever the new connected value is.
 */
package app.profile.menu;

import ru.dalmenix.search2.client.ConnectivityService;

public final class ConnectivityListener implements ConnectivityService.OnStateChangeListener {
    public final UserProfileViewModel owner;

    public ConnectivityListener(UserProfileViewModel userProfileViewModel) {
        this.owner = userProfileViewModel;
    }

    @Override
    public final void onStateChange(boolean connected) {
        this.owner.refresh();
    }
}
