/*
 * Refills the country selector with each emitted country list and, if nothing was selected before,
 * preselects the activity's current country.
 */
package changelocation

import androidx.lifecycle.Observer
import app.delegates.toIdNameData
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity
import ru.dalmenix.search2.data.enums.Country

class CountriesObserver(val activity: ChangeLocationActivity) : Observer<List<Country>?> {

    override fun onChanged(countries: List<Country>?) {
        val w = activity.binding.swCountry
        val selectedCountry = w.selectedId
        val countriesData = countries?.map { it.toIdNameData(activity) } ?: emptyList()
        w.items = countriesData
        // -1 means no selection. The selector stays at -1 when no item id equals the current
        // country's ordinal, for example on an empty list.
        if (selectedCountry == -1) {
            w.selectedId = w.items.firstOrNull { it.id == Country.fromId(activity.countryId.value).ordinal }?.id
                ?: -1
        }
    }
}
