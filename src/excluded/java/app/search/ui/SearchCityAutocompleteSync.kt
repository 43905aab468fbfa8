/*
 * When the city input is disabled while a city is still marked selected, it calls the optional
 * dismiss hook and then navigationController.x(true). Otherwise it does nothing.
 */
package app.search.ui

import ui.runtime.helpers.y3_2
import l2.r_2
import app.runtime.f2_2

internal class SearchCityAutocompleteSync(
    private val isCityEnabled: Boolean,
    private val onCityDismiss: y3_2?,
    private val navigationController: r_2,
    private val isCitySelected: f2_2<Boolean>,
) {
    suspend fun execute() {
        if (isCityEnabled.not() && isCitySelected.value) {
            onCityDismiss?.a()
            navigationController.x(true)
        }
    }
}
