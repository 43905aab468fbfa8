package app.settings;

import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.widgets.SwitcherWidget;

import yads.nq0;

// Serves two roles: as a switch listener the owner is the settings fragment, as a provider it is an nq0.
public final class SympathyNotificationSwitchListener implements SwitcherWidget.OnCheckedChangeListener, qm.a_2 {
	public final Object owner;

	public SympathyNotificationSwitchListener(Object fragment) {
		this.owner = fragment;
	}

	@Override
	public void onCheckedChanged(boolean active) {
		// Valid only when owner is the settings fragment, not an nq0.
		NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) owner;
		// Sets the Sympathy type to the switch state, together with the fragment's isActive flag.
		fragment.notificationsSettings.setEnabled(NotificationsSettings.Type.Sympathy, active, fragment.isActive);
	}

	@Override
	public Object get() {
		return nq0.s((nq0) owner);
	}
}
