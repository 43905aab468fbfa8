/*
 * Handles an option click by first clearing the selected state, then forwarding the argument, cast
 * to FenbefenAgeGroupOption, to the click callback.
 */
package app.sympathy

import app.fenbefen.FenbefenAgeGroupOption
import app.runtime.f2_2

class OptionSelectHandler(val onOptionClick: (FenbefenAgeGroupOption) -> Unit, val selectedState : f2_2<Boolean>) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        selectedState.value = false
        onOptionClick(p1 as FenbefenAgeGroupOption)
    }

}
