package app.settings;

import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.widgets.SwitcherWidget;

import yads.nq0;

// Serves two roles: as a switch listener the owner is the settings fragment, as a provider it is an nq0.
public final class CallsNotificationSwitchListener implements SwitcherWidget.OnCheckedChangeListener, qm.a_2 {
	public final Object owner;

	public CallsNotificationSwitchListener(Object fragment) {
		this.owner = fragment;
	}

	@Override
	public void onCheckedChanged(boolean active) {
		// Requires a settings fragment owner; an nq0 owner makes this cast throw.
		NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) owner;
		// Writes the Calls type setting, passing the fragment's isActive flag too.
		fragment.notificationsSettings.setEnabled(NotificationsSettings.Type.Calls, active, fragment.isActive);
	}

	@Override
	public Object get() {
		return nq0.e0((nq0) owner);
	}
}
