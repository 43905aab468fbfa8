package observers

import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search2.data.enums.Country

/**
 * Preselects the user's own country once the country list is there; null or Unknown leaves the
 * selection as it is.
 */
class CountryObserver(private val fragment: RegistrationMainFragment, private val kind: Int) : Observer<Country?> {
    override fun onChanged(value: Country?) {
        val select = fragment.binding.countrySelect
        if (value != null && value != Country.Unknown && select.items.isNotEmpty()) {
            select.selectedId = value.ordinal
        }
    }
}
