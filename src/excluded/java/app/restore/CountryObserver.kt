/*
 * Applies the view model's country to the phone input once, then unregisters itself so later
 * country changes are ignored.
 */
package app.restore

import androidx.lifecycle.Observer
import ru.dalmenix.search2.data.enums.Country

class CountryObserver(private val fragment: RestorePasswordInputFragment) : Observer<Country> {
    override fun onChanged(country: Country) {
        with(fragment) {
            viewModel.country.removeObserver(this@CountryObserver)
            binding.phoneInputView.setCountry(country)
        }
    }
}
