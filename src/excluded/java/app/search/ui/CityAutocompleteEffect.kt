/*
 * Collects strings from a flow built on the city field state and passes each one to the callback
 * held in suggestionCallback, read fresh at every emission.
 */
package app.search.ui

import c1.i_2
import f3.y0_2
import app.runtime.f2_2

internal class CityAutocompleteEffect(
    private val cityFieldState: i_2,
    private val suggestionCallback: f2_2<(String) -> Unit>,
) {
    suspend fun execute() {
        val cityTextChanges = cq.i_2.k(cq.i_2.l(y0_2.i(CityAutocompleteSource(0, cityFieldState)), 1))
        cq.i_2.g(cityTextChanges) { suggestion: String ->
            suggestionCallback.value(suggestion)
        }
    }
}
