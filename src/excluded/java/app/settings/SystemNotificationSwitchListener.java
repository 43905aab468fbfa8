package app.settings;

import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.widgets.SwitcherWidget;

import yads.nq0;

// Serves two roles: as a switch listener the owner is the settings fragment, as a provider it is an nq0.
public final class SystemNotificationSwitchListener implements SwitcherWidget.OnCheckedChangeListener, qm.a_2 {
	public final Object owner;

	public SystemNotificationSwitchListener(Object fragment) {
		this.owner = fragment;
	}

	@Override
	public void onCheckedChanged(boolean active) {
		// The cast fails with ClassCastException when owner was supplied for the provider role.
		NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) owner;
		// Applies the switch state to the System type along with fragment.isActive.
		fragment.notificationsSettings.setEnabled(NotificationsSettings.Type.System, active, fragment.isActive);
	}

	@Override
	public Object get() {
		return nq0.t((nq0) owner);
	}
}
