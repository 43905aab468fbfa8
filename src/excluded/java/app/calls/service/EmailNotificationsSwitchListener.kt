/*
 * Saves the toggled switch state into its item, then sends the current state of all five
 * email-notification toggles to the server in one command.
 */
package app.calls.service

import ru.dalmenix.search2.client.commands.settings.PutSettingsEmailNotificationsCommand
import ru.dalmenix.search2.widgets.SwitcherWidget

class EmailNotificationsSwitchListener(val parent: BooleanAdapter, val setting: BooleanAdapter.BooleanItem) : SwitcherWidget.OnSwitchChangedListener {
    override fun onSwitchChanged(checked: Boolean) {
        setting.checked = checked
        // With no callback, or settings not yet loaded, only the local item changes and no request
        // is sent.
        val settingsCallback = parent.settingsCallback ?: return
        val settings = settingsCallback.settings
        if (!settings.isLoaded) {
            return
        }
        val command: PutSettingsEmailNotificationsCommand = PutSettingsEmailNotificationsCommand()
        // Each toggle is force-unwrapped, so a missing toggle throws here once the settings are
        // loaded.
        command.setNewMessagesEnabled(settings.newMessagesToggle!!.checked)
        command.setNewProfilesEnabled(settings.newProfilesToggle!!.checked)
        command.setNewCommentsEnabled(settings.newCommentsToggle!!.checked)
        command.setNewSympathyEnabled(settings.newSympathyToggle!!.checked)
        command.setOtherEventsEnabled(settings.otherEventsToggle!!.checked)
        settings.client.request(settings, command, EmptyCallback())
    }
}
