package app.settings;

import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.widgets.SwitcherWidget;

import yads.nq0;

// Serves two roles: as a switch listener the owner is the settings fragment, as a provider it is an nq0.
public final class NotificationSwitchListener implements SwitcherWidget.OnCheckedChangeListener, qm.a_2 {
	public final Object owner;

	public NotificationSwitchListener(Object fragment) {
		this.owner = fragment;
	}

	@Override
	public void onCheckedChanged(boolean active) {
		// Valid only when owner is the settings fragment; otherwise this cast throws
		// ClassCastException.
		NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) owner;
		// Toggles the Message type, passing the fragment's isActive along.
		fragment.notificationsSettings.setEnabled(NotificationsSettings.Type.Message, active, fragment.isActive);
	}

	@Override
	public Object get() {
		return nq0.V((nq0) owner);
	}
}
