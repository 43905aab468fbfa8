/*
 * Handles a country list paired with the current country. It saves the list and rebuilds the
 * displayed hint strings from PhoneCodes resource ids. If no country is selected yet, it also
 * selects a default.
 */
package ru.dalmenix.search2.activities.registration2

import android.app.Application
import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PhoneCodes

class CountryHintUpdater(
    private val viewModel: RegistrationViewModel,
    private val application: Application,
) : suspend (Pair<List<Country>, Country>) -> Unit {
    override suspend fun invoke(param: Pair<List<Country>, Country>) {
        val (countries, currentCountry) = param
        viewModel.saveCountries(countries)

        viewModel.countryList.update {
            countries.map {
                // Throws if any country in the list has no entry in the hint id map.
                application.resources.getString(PhoneCodes.getHintResIds()[it]!!)
            }
        }
        // Pick a default country only when none has been chosen yet
        if (viewModel.country.value.isEmpty()) {
            // Example: with currentCountry Unknown and countries [A, B], A is chosen; a known
            // currentCountry is used even when it is not in countries.
            val defaultCountry = if (currentCountry != Country.Unknown) {
                currentCountry
            } else {
                null
            } ?: countries.firstOrNull()
            viewModel.setCountry(application.resources.getString(PhoneCodes.getHintResIds()[defaultCountry]!!))
        }
    }
}
