/*
 * Pairs a country list with a single country; the signature fits a two-flow combine transform that
 * yields the Pair CountryHintUpdater takes.
 */
package ru.dalmenix.search2.activities.registration2

import ru.dalmenix.search2.data.enums.Country

class CountryPairCombiner : suspend (List<Country>, Country) -> Pair<List<Country>, Country> {
    override suspend fun invoke(countries: List<Country>, country: Country): Pair<List<Country>, Country> =
        countries to country
}
