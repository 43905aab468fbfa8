/*
 * Dispatches on kind. Kind 0 drives a PopProgressWidget's visibility from a Boolean, with null
 * treated as false. Any other kind selects the observed country in RegistrationMainFragment's
 * country widget.
 */
package feeds

import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PopProgressWidget

class PopProgressOrCountryObserver(val kind: Int, val target: Any) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when(kind){
            0 -> {
                val w = target as PopProgressWidget
                w.setVisible(o as Boolean? == true)
            }
            else -> {
                val f = target as RegistrationMainFragment
                var country = o as Country?
                if (country != null && country != Country.Unknown && f.binding.countryWidget.getItems().isNotEmpty()) {
                    f.binding.countryWidget.setSelectedId(country.ordinal)
                }
            }
        }

    }
}
