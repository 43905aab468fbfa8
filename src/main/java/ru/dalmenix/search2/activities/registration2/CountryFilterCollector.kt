/*
 * Wraps a downstream collector and removes a fixed set of countries from every list before passing
 * the list on.
 */
package ru.dalmenix.search2.activities.registration2

import kotlinx.coroutines.flow.FlowCollector
import ru.dalmenix.search2.data.enums.Country

class CountryFilterCollector(
    private val collector: FlowCollector<List<Country>>,
) : FlowCollector<List<Country>> {
    override suspend fun emit(value: List<Country>) {
        // The set is rebuilt on each emit. The remaining countries keep their order, so [Italy, X,
        // Latvia] becomes [X].
        val excludedCountries = setOf(
            Country.Italy,
            Country.UnitedKingdom,
            Country.Bulgaria,
            Country.France,
            Country.Latvia,
            Country.Estonia
        )

        val filteredCountries = value.filter { it !in excludedCountries }

        // An empty list, or one holding only excluded countries, is still forwarded as an empty
        // list.
        collector.emit(filteredCountries)
    }
}
