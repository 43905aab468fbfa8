/*
 * Handles the save button. It closes the screen unchanged when both country and city equal the
 * current values, then checks the city input and shows any error on it. Otherwise it starts a
 * phone-format fetch, and SaveLocationListener receives the result.
 */
package changelocation

import android.text.TextUtils
import android.view.View
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity
import ru.dalmenix.search2.activities.settings.phone.location.SaveLocationListener
import ru.dalmenix.search2.data.enums.Country

class SaveClickListener(val activity: ChangeLocationActivity) : View.OnClickListener {

    override fun onClick(v: View) {
        val defaultCityName = activity.defaultCityName.value
        val countryId = activity.binding.swCountry.selectedId
        // The selected id is used as a Country ordinal, so -1 or an out-of-range id falls back to
        // Country.Unknown.
        val country = Country.values().getOrNull(countryId) ?: Country.Unknown
        if (activity.countryId.value == Country.toId(country) && TextUtils.equals(activity.binding.tiwCity.text, defaultCityName)
        ) {
            activity.finish()
            return
        }

        val cities = activity.binding.tiwCity
        if (cities.text.isBlank()) {
            cities.setError(activity.getString(R.string.change_location_specify_city_error))
            return
        }
        // Non-blank text with selectedId 0 is reported as a city that does not exist.
        if (cities.selectedId == 0) {
            cities.setError(activity.getString(R.string.change_location_no_such_city))
            return
        }
        // If the selected id is not among the items, the default city name is used.
        val cityTitle = cities.items.firstOrNull { it.id == cities.selectedId }?.name ?: defaultCityName
        val viewModel = activity.viewModel
        val newCountryId = Country.toId(country)
        val cityId = cities.selectedId.toLong()
        // Loading is set before the fetch so that ProgressObserver shows the progress view while
        // it runs.
        viewModel.loading.value = true
        val listener = SaveLocationListener(viewModel, newCountryId, cityId, cityTitle)
        viewModel.phonesRepository.fetchPhoneFormat(viewModel.lastPhoneDigits, newCountryId, cityId, listener)
    }
}
