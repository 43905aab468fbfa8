/*
 * Routes errors from ClientFacade to the username settings fragment's balanceService, which
 * receives both the fragment and the error.
 */
package app.settings;

import app.transition.ClientFacade;

import ru.dalmenix.search2.client.api.TaborError;

public final class ErrorCallbackAdapter implements ClientFacade.ErrorCallback {
	public final UsernameSettingsFragment owner;

	public ErrorCallbackAdapter(UsernameSettingsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onError(TaborError error) {
		UsernameSettingsFragment fragment = this.owner;
		fragment.balanceService.handleError(fragment, error);
	}
}
