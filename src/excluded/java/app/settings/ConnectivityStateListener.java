/*
 * Forwards every connectivity change to the username settings fragment, passing the connected flag
 * straight to updateButtonsEnabled.
 */
package app.settings;

import ru.dalmenix.search2.client.ConnectivityService;

public final class ConnectivityStateListener implements ConnectivityService.OnStateChangeListener {
	public final UsernameSettingsFragment owner;

	public ConnectivityStateListener(UsernameSettingsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onStateChange(boolean connected) {
		owner.updateButtonsEnabled(connected);
	}
}
