package filters

import androidx.lifecycle.Observer
import app.delegates.toIdNameData
import registration.RegistrationMainFragment
import ru.dalmenix.search2.data.enums.Country

/**
 * Fills the country select of the registration form from the loaded countries; ids are Country
 * ordinals.
 */
class FilterStateObserver(private val kind: Int, private val fragment: RegistrationMainFragment) : Observer<List<Country>?> {
    override fun onChanged(value: List<Country>?) {
        fragment.binding.countrySelect.items = value?.map { it.toIdNameData(fragment.requireContext()) } ?: emptyList()
    }
}
