/*
 * Handles a tap on an age-group option by setting selectedState to false and then passing the
 * option to onSelected.
 */
package app.screen

import androidx.compose.runtime.MutableState
import app.writeme.ServiceWriteMeAgeGroupOptionUi as AgeGroupOptionUi

class OptionClickHandler(
    private val onSelected: (AgeGroupOptionUi) -> Unit,
    private val selectedState: MutableState<Boolean>,
) : Function1<AgeGroupOptionUi, Unit> {
    override fun invoke(option: AgeGroupOptionUi) {
        selectedState.value = false
        this.onSelected(option)
    }
}
