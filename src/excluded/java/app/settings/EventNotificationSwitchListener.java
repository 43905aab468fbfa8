/*
 * Saves the Event notification switch: each change calls setEnabled for Type.Event with the new
 * state and the fragment's isActive value, read at the moment of the change.
 */
package app.settings;

import ru.dalmenix.search2.repositories.NotificationsSettings;
import ru.dalmenix.search2.widgets.SwitcherWidget;

public final class EventNotificationSwitchListener implements SwitcherWidget.OnCheckedChangeListener {
	public final NotificationsSettingsFragment owner;

	public EventNotificationSwitchListener(NotificationsSettingsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onCheckedChanged(boolean active) {
		NotificationsSettingsFragment fragment = this.owner;
		fragment.notificationsSettings.setEnabled(NotificationsSettings.Type.Event, active, fragment.isActive);
	}
}
