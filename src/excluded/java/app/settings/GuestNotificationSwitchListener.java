package app.settings;

import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.widgets.SwitcherWidget;

import yads.nq0;

// Serves two roles: as a switch listener the owner is the settings fragment, as a provider it is an nq0.
public final class GuestNotificationSwitchListener implements SwitcherWidget.OnCheckedChangeListener, qm.a_2 {
	public final Object owner;

	public GuestNotificationSwitchListener(Object fragment) {
		this.owner = fragment;
	}

	@Override
	public void onCheckedChanged(boolean active) {
		// Throws ClassCastException if this instance was built for its provider role.
		NotificationsSettingsFragment fragment = (NotificationsSettingsFragment) owner;
		// Controls the Guest type; the fragment's isActive goes along as the third argument.
		fragment.notificationsSettings.setEnabled(NotificationsSettings.Type.Guest, active, fragment.isActive);
	}

	@Override
	public Object get() {
		return nq0.y((nq0) owner);
	}
}
