/*
 * Writes cityText into the city field state only when the field's current text differs, skipping
 * redundant writes.
 */
package app.search.ui

import c1.i_2
import c1.k_2

internal class CityTextSync(
    private val cityFieldState: i_2,
    private val cityText: String,
) {
    suspend fun execute() {
        val currentValue = cityFieldState.c().d.toString()
        if (currentValue == cityText) return
        k_2.d(cityFieldState, cityText)
    }
}
