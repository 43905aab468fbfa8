/*
 * Listens to a settings switch. When the switch is checked, it unchecks the stop-search switch and
 * sends the stop-search setting. In every case it then sends the go-up setting, so it mirrors
 * GoUpSwitchListener.
 */
package services

import ru.dalmenix.search2.client.commands.services.PutProfileUpSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutStopSearchesSettingsCommand
import ru.dalmenix.search2.widgets.SwitcherWidget

class StopSearchSwitchListener(private val fragment: ServiceVipSettingsFragment) : SwitcherWidget.OnCheckedChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        // Turning this switch on turns the stop-search switch off
        if (checked) {
            fragment.binding.stopSearchSwitcher.setChecked(false)
            // The stop-search value is collected after setChecked(false), so the command is built
            // from the state after the uncheck.
            fragment.executeCommand(PutStopSearchesSettingsCommand(fragment.collectSettings().stopSearch), false, ErrorToastCallbackThree(fragment))
        }
        fragment.executeCommand(PutProfileUpSettingsCommand(fragment.collectSettings().goUp), false, ErrorToastCallbackTwo(fragment))
    }
}
