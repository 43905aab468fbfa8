/*
 * Looks up a typed city name for the view model's current country and writes the result into its
 * state: validity, city text, suggestions and error. A picked city clears the suggestions and is
 * passed to onCitySelected; with no pick, the distinct results become the suggestions.
 */
package ru.dalmenix.search2.activities.registration2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.Country

class CityChangeContinuation(
    private val viewModel: RegistrationViewModel,
    private val cityName: String,
    private val exactMatch: Boolean
) {
    suspend fun invokeSuspend(scope: CoroutineScope) {
        // An Unknown country or a failing lookup returns from the whole method and leaves all
        // state untouched.
        val cities = runCatching {
            val currentCountry = viewModel.country.value
            if (currentCountry == Country.Unknown) {
                return
            }
            viewModel.citiesRepository.findCities(currentCountry, cityName)
        }.getOrNull() ?: return

        var pickedCity: IdNameData? = cities.firstOrNull {
            it.name.lowercase() == cityName.lowercase()
        }
        // With exactMatch, a lone result wins even if its name differs, e.g. one result for a
        // partial name.
        if (exactMatch && cities.size == 1) {
            pickedCity = cities[0]
        }

        // Valid only with a picked city and, when confirmation is required, one that is confirmed.
        viewModel.fieldValidity[RegistrationViewModel.Field.City]?.update {
            pickedCity != null &&
                (!viewModel.cityConfirmation.isRequired.value || viewModel.cityConfirmed.value)
        }

        if (pickedCity != null) {
            viewModel.cityFoundEvent.call(Unit)
            viewModel.cityText.update { pickedCity.name }
        }

        // Once a city is picked the suggestions are cleared, otherwise they show the unique results
        viewModel.citySuggestions.update {
            val city = pickedCity
            if (city != null) {
                viewModel.onCitySelected(city.id)
                emptyList()
            } else {
                cities.distinctBy { it.id }
            }
        }

        if (cities.isEmpty()) {
            viewModel.cityError.value = RegistrationViewModel.CityError.NotFound
        } else {
            viewModel.cityError.value = null
        }
    }
}
