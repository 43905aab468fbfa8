/*
 * Routes a one-argument callback by type to one of four targets: enabling an account confirm
 * button, sending a toggle settings event, sending a city selected search event, or showing the
 * billing empty layout.
 */
package app.settings

import android.view.View
import app.billing2.SearchMainFragment
import app.search.AgeRangeEvents
import app.sympathy.SettingsEvent
import billing.BillingRefillFragment
import ru.dalmenix.search2.data.IdNameData

class SettingsCallbackFunction(
    private val type: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (type) {
            0 -> (target as AccountSettingsFragment).let {
                // The value's type must fit the branch, or the cast throws.
                value as Boolean
                it.binding.confirmButton.isEnabled = value
            }

            1 -> (target as (event: SettingsEvent) -> Unit).let {
                value as Boolean
                it.invoke(SettingsEvent.ToggleEvent(value))
            }

            2 -> (target as SearchMainFragment).let {
                value as IdNameData
                it.searchViewModel.send(AgeRangeEvents.Event.CitySelected(value))
            }

            else -> (target as BillingRefillFragment).let {
                value as Boolean?
                it.binding.emptyLayout.apply {
                    // A null value hides the layout, the same as false.
                    visibility = if (value == true) View.VISIBLE else View.GONE
                }
            }
        }
    }
}
