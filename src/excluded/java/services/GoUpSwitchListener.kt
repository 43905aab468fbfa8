/*
 * Listens to a settings switch. When the switch is checked, it unchecks the go-up switch and sends
 * the go-up setting. In every case it then sends the stop-search setting.
 */
package services

import ru.dalmenix.search2.client.commands.services.PutProfileUpSettingsCommand
import ru.dalmenix.search2.client.commands.services.PutStopSearchesSettingsCommand
import ru.dalmenix.search2.widgets.SwitcherWidget

class GoUpSwitchListener(private val fragment: ServiceVipSettingsFragment) : SwitcherWidget.OnCheckedChangeListener {

    override fun onCheckedChanged(checked: Boolean) {
        // Turning this switch on turns the go-up switch off
        if (checked) {
            fragment.binding.goUpSwitcher.setChecked(false)
            // The go-up value is collected after setChecked(false), so the command is built from
            // the state after the uncheck.
            fragment.executeCommand(PutProfileUpSettingsCommand(fragment.collectSettings().goUp), false, ErrorToastCallbackTwo(fragment))
        }
        fragment.executeCommand(PutStopSearchesSettingsCommand(fragment.collectSettings().stopSearch), false, ErrorToastCallbackThree(fragment))
    }
}
