/*
 * Registration step where the user picks a country and a city. The fragment-scoped filter view
 * model supplies the country list for the select widget. Each edit in the text input sends the
 * chosen country and the typed text to that view model, and its idNames results become the input's
 * suggestions. Submit passes the country, the selected city id and the raw text to the
 * activity-scoped registration view model. Errors observed from that view model are shown back on
 * the input.
 */
package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.common.viewBinding
import registration.RegistrationViewModel
import app.delegates.toIdNameData
import app.location.CountryFilterViewModel
import app.transition.TransitionManager
import app.ui.binding.FormInputBinding2
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.widgets.TextInputWidget

class RegistrationLocationFragment : Fragment() {
    private val transition by ServiceDelegate(TransitionManager::class.java)
    private val binding by viewBinding<FormInputBinding2>()
    /**
     * The filter view model lives only as long as this fragment, but the registration view model
     * is shared by every step in the activity.
     */
    private val locationViewModel by viewModels<CountryFilterViewModel>()
    private val registrationViewModel by activityViewModels<RegistrationViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(LayoutRes2.fragment_registration2_location, container, false)

    /**
     * The cast throws if the host is not RegistrationActivity. The title is set on every resume,
     * so returning to this step restores it.
     */
    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setTitleText(ResourceIds3.registration_location_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationViewModel.countries.observe(viewLifecycleOwner) { countries ->
            val selectedCountryId = binding.selectWidget.selectedId
            binding.selectWidget.items = countries?.map { it.toIdNameData(requireContext()) } ?: emptyList()
            // Nothing chosen yet: preselect the country stored in the registration data
            if (selectedCountryId == -1) {
                // Selection ids are treated as Country ordinals here and in both listeners below.
                // If no country is stored, the widget stays at -1.
                binding.selectWidget.selectedId = registrationViewModel.countryData.value?.ordinal ?: -1
            }
        }
        locationViewModel.idNames.observe(viewLifecycleOwner) {
            // A null list clears the suggestions.
            binding.inputWidget.setItems(it ?: emptyList())
        }
        registrationViewModel.validationErrors.observe(viewLifecycleOwner) { errors ->
            showErrors(errors ?: emptySet())
        }
        binding.inputWidget.setOnEditListener(object : TextInputWidget.OnEditListener {
            override fun onEdit(text: String) {
                // Any id outside the Country range falls back to Unknown. For example, selectedId
                // -1 makes getOrNull return null, which gives Country.Unknown.
                val country =
                    Country.values().getOrNull(binding.selectWidget.selectedId)
                        ?: Country.Unknown
                locationViewModel.applyFilter(country, text)
            }
        })
        binding.submitButton.setOnClickListener {
            val country = Country.values().getOrNull(binding.selectWidget.selectedId)
                ?: Country.Unknown
            // Both the suggestion id and the typed text are sent, so the view model receives the
            // city even when no suggestion was picked.
            registrationViewModel.selectCity(
                country = country,
                cityId = binding.inputWidget.getSelectedId(),
                cityName = binding.inputWidget.getText()
            )
        }
        binding.footerWidget.setOnHelpClicked {
            transition.openFaqSections(requireActivity(), null)
        }
    }

    private fun showErrors(errors: Set<Int>) {
        // The old error is cleared first, so it disappears once the set no longer contains code 1,
        // the only code this screen displays.
        binding.inputWidget.setError("")
        if (errors.contains(1)) {
            binding.inputWidget.setError(getString(ResourceIds3.error_place))
        }
    }
}
