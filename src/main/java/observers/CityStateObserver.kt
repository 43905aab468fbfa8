package observers

import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search2.data.IdNameData

/**
 * Offers the cities found for the typed text under the city field.
 */
class CityStateObserver(private val kind: Int, private val fragment: RegistrationMainFragment) : Observer<List<IdNameData>?> {
    override fun onChanged(value: List<IdNameData>?) {
        fragment.binding.cityTextView.setItems(value ?: emptyList())
    }
}
