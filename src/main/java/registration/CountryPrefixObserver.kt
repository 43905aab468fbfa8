/*
 * Shows the selected country's calling code in countryTextView and its icon in phoneNumberView,
 * treating a null country as Country.Unknown.
 */
package registration

import androidx.lifecycle.Observer
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.PhoneCodes

class CountryPrefixObserver(private val fragment: RegistrationPhoneFragment) : Observer<Country?> {

    override fun onChanged(country: Country?) {
        val selected = country ?: Country.Unknown
        // Each country passed here, Unknown included, needs an entry in both PhoneCodes maps,
        // because both lookups use !!.
        PhoneCodes.drawables[selected]!!.let { countryRes ->
            val countryCallCode = PhoneCodes.nameResIds[selected]!!
            fragment.binding.countryTextView.text = String.format(fragment.getString(R.string.fragment_registration_2_phone_country_fmt), fragment.getString(countryCallCode))
            fragment.binding.phoneNumberView.setDrawableResource(countryRes)
        }
    }

}
