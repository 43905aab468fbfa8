/*
 * Drives the registration form screen by inflating the layout, wiring the input listeners and
 * filling the country and city selectors from a fragment-scoped CountryFilterViewModel. It also
 * mirrors the gender and validation results of an activity-scoped RegistrationViewModel. The
 * register button sends data out: it gathers the trimmed field values, the checked gender and a
 * parsed birth date into registerUser. Results come back through validationErrors, which
 * showErrors maps onto per-field messages. All observers are tied to viewLifecycleOwner, and the
 * binding needs the fragment's view to exist. A Compose text block renders the agreement notice
 * and routes its tagged links to other screens.
 */
package app.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.delegates.ServiceDelegate
import app.delegates.toIdNameData
import app.html.rememberHtmlAnnotatedString
import app.location.CountryFilterViewModel
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import app.services.CityInputController
import app.transition.TransitionManager
import app.theme.AppTheme
import app.theme.MainTheme

class RegistrationMainFragment : Fragment() {

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * Binds the fragment's root view, because viewId 0 means no child lookup. Reading it before
     * the view exists throws, and a new binding is built for each new view.
     */
    private val binding by ViewBindingLazy(this, 0)
    /**
     * Fragment-scoped; it supplies the country list, the city suggestions and the city filter.
     */
    private val mainViewModel by viewModels<CountryFilterViewModel>()
    /**
     * Activity-scoped, so registration state and validation results are shared with the activity's
     * other fragments and outlive this fragment's view.
     */
    private val viewModel by activityViewModels<RegistrationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_registration2_main, container, false)
    }

    override fun onResume() {
        super.onResume()
        (activity as RegistrationActivity).setToolbarTitle(R.string.registration_d_title)
        viewModel.refreshTimer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.cityInput.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Month ids are 1-based (January gets 1), so monthSelect.selectedId can go straight into
        // LocalDate in birthDate().
        binding.monthSelect.setItems(resources.getStringArray(R.array.registration_months).mapIndexed { index, name -> IdNameData(index + 1, name) })
        binding.emailInput.setOnDoneListener { CityInputController.hideKeyboard(requireActivity()) }

        // A null list is shown as an empty selector.
        mainViewModel.countries.observe(viewLifecycleOwner) { countries ->
            binding.countrySelect.setItems(countries?.map { it.toIdNameData(requireContext()) } ?: emptyList())
        }
        mainViewModel.idNames.observe(viewLifecycleOwner) { cities ->
            binding.cityInput.setItems(cities ?: emptyList())
        }
        mainViewModel.selectedCountry.observe(viewLifecycleOwner) { selectedCountry ->
            if (selectedCountry != null && selectedCountry != Country.Unknown && binding.countrySelect.items.isNotEmpty()) {
                // The select's ids are treated as Country ordinals; selectedCountry reads them
                // back through Country.values().
                binding.countrySelect.selectedId = selectedCountry.ordinal
            }
        }
        viewModel.validationErrors.observe(viewLifecycleOwner) { errors ->
            showErrors(errors ?: emptySet())
        }
        // Only Male or Female changes the radios; Unknown or null leaves the user's current choice
        // untouched.
        viewModel.genderData.observe(viewLifecycleOwner) { gender ->
            when (gender) {
                Gender.Male -> {
                    binding.genderMale.setChecked(true)
                    binding.genderFemale.setChecked(false)
                    binding.genderError.visibility = View.GONE
                }

                Gender.Female -> {
                    binding.genderMale.setChecked(false)
                    binding.genderFemale.setChecked(true)
                    binding.genderError.visibility = View.GONE
                }

                else -> Unit
            }
        }

        // Picking either radio hides a gender error left by showErrors.
        binding.genderGroup.setOnCheckedListener { _, _ -> binding.genderError.visibility = View.GONE }
        // Each name edit asks the view model for a gender; any gender it posts is applied by the
        // genderData observer above.
        binding.nameInput.setOnEditListener {
            viewModel.loadGender(it)
        }

        binding.countrySelect.setOnSelectListener {
            // A city typed for the previous country no longer fits, so the city text is cleared.
            binding.cityInput.setText("")
        }

        binding.cityInput.setOnEditListener {
            // Sends the current country and the trimmed text to the filter; the suggestion list
            // itself only changes through the idNames observer.
            mainViewModel.applyFilter(selectedCountry, it.trim().toString())
        }

        // A focus change on day or year, or a month selection, clears the shared birth date error
        // and the hold state on all three fields, so an error from showErrors goes away once the
        // user starts correcting it.
        binding.dayInput.setOnFocusChangeListener { _, _ ->
            binding.birthDateFrame.setError("")
            binding.dayInput.setHoldErrorState(false)
            binding.monthSelect.setHoldErrorState(false)
            binding.yearInput.setHoldErrorState(false)
        }

        binding.monthSelect.setOnSelectListener {
            binding.birthDateFrame.setError("")
            binding.dayInput.setHoldErrorState(false)
            binding.monthSelect.setHoldErrorState(false)
            binding.yearInput.setHoldErrorState(false)
        }

        binding.yearInput.setOnFocusChangeListener { _, _ ->
            binding.birthDateFrame.setError("")
            binding.dayInput.setHoldErrorState(false)
            binding.monthSelect.setHoldErrorState(false)
            binding.yearInput.setHoldErrorState(false)
        }

        binding.registerButton.setOnClickListener {
            val country = selectedCountry
            val cityId = binding.cityInput.selectedId
            val city = binding.cityInput.text.trim().toString()
            val name = binding.nameInput.text.trim().toString()
            val email = binding.emailInput.text.trim().toString()
            // With no radio checked, the gender becomes Gender.Unknown.
            val gender = when (binding.genderGroup.checkedId) {
                R.id.gender_male -> Gender.Male
                R.id.gender_female -> Gender.Female
                else -> Gender.Unknown
            }
            // birthDate() passes null when the date fields don't form a valid date.
            viewModel.registerUser(country, cityId, city, name, gender, birthDate(), email)
        }

        binding.agreementText.setContent {
            MainTheme {
                val text = rememberHtmlAnnotatedString(
                    stringResource(R.string.registration_agreement_text),
                    fontWeight = FontWeight.W500,
                )
                ClickableText(
                    text = text,
                    style = LocalTextStyle.current.copy(color = AppTheme.colors.textSecondary(), fontSize = 14.sp,textAlign = TextAlign.Center),

                    onClick = { offset -> handleLinkClick(text, offset)  },
                )
            }
        }
        binding.helpHeader.setOnHelpClicked { transition.openDialogsScreen(requireActivity()) }
    }

    private fun handleLinkClick(text: AnnotatedString, offset: Int) {
        // Looks up TAG_URL annotations that span the tapped character. A tap outside any link, or
        // on a tag other than agreement or privacy, does nothing.
        text.getStringAnnotations("TAG_URL", offset, offset)
            .firstOrNull()?.let { annotation ->
                if (annotation.item == "agreement") {
                    transition.openSettingsFavoritesScreen(requireActivity())
                } else if (annotation.item == "privacy") {
                    transition.openFollowersScreen(requireActivity())
                }
            }
    }

    /**
     * Any selectedId outside the range of Country ordinals, such as -1 or one past the last
     * ordinal, falls back to Country.Unknown.
     */
    private val selectedCountry get() = Country.values().getOrElse(binding.countrySelect.selectedId) { Country.Unknown }

    /**
     * Non-numeric text fails toInt, and Joda rejects impossible dates such as 31 April; both cases
     * yield null. For example, day "7", month id 3 and year "85" give 1985-03-07, while year "5"
     * stays year 5.
     */
    private fun birthDate() = try {
        var year = binding.yearInput.text.toInt()
        // A two-digit year is taken as 19xx
        if (binding.yearInput.text.length == 2) {
            year += 1900
        }
        LocalDate(year, binding.monthSelect.selectedId, binding.dayInput.text.toInt())
    } catch (e: Exception) {
        null
    }


    /**
     * Every field's error is reset first, so codes missing from the new set disappear. Each field
     * then shows at most one message, and within each when the first listed code wins. For
     * example, {1, 2} shows only the not-found city message, and {6, 10} shows the message for 10.
     */
    private fun showErrors(errors: Set<Int>) {
        binding.cityInput.setError("")
        binding.nameInput.setError("")
        binding.genderError.visibility = View.GONE
        binding.birthDateFrame.setError("")
        binding.dayInput.setHoldErrorState(false)
        binding.monthSelect.setHoldErrorState(false)
        binding.yearInput.setHoldErrorState(false)
        binding.emailInput.setError("")
        when {
            errors.contains(25) -> binding.cityInput.setError(getString(R.string.registration_anketa_city_error))
            errors.contains(1) -> binding.cityInput.setError(getString(R.string.registration_anketa_city_not_found_error))
            errors.contains(2) -> binding.cityInput.setError(getString(R.string.registration_anketa_city_sub_error))
        }
        when {
            errors.contains(3) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_error))
            errors.contains(4) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_symbols_error))
            errors.contains(5) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_case_error))
            errors.contains(10) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_error_10))
            errors.contains(6) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_error_6))
            errors.contains(8) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_error_8))
            errors.contains(9) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_error_9))
            errors.contains(7) -> binding.nameInput.setError(getString(R.string.registration_anketa_name_error_7))
        }

        // Gender has a single code and is checked independently of the other groups.
        if (errors.contains(11)) {
            binding.genderError.text = getString(R.string.registration_anketa_gender_error)
            binding.genderError.visibility = View.VISIBLE
        }
        when {
            // Code 12 marks all three date fields. Codes 13 and 14 mark only the year and put
            // AgeGroup.min or AgeGroup.max into the message.
            errors.contains(12) -> {
                binding.birthDateFrame.setError(getString(R.string.registration_anketa_birthdate_error))
                binding.dayInput.setHoldErrorState(true)
                binding.monthSelect.setHoldErrorState(true)
                binding.yearInput.setHoldErrorState(true)
            }

            errors.contains(13) -> {
                binding.birthDateFrame.setError(getString(R.string.registration_anketa_birthdate_min_error, AgeGroup.min))
                binding.yearInput.setHoldErrorState(true)
            }

            errors.contains(14) -> {
                binding.birthDateFrame.setError(getString(R.string.registration_anketa_birthdate_max_error, AgeGroup.max))
                binding.yearInput.setHoldErrorState(true)
            }
        }

        when {
            errors.contains(15) -> binding.emailInput.setError(getString(R.string.registration_anketa_email_error_15))
            errors.contains(16) -> binding.emailInput.setError(getString(R.string.registration_anketa_email_error_16))
            errors.contains(17) -> binding.emailInput.setError(getString(R.string.registration_anketa_email_error_17))
            // Here 19 is checked before 18, so 18 only shows when 19 is absent.
            errors.contains(19) -> binding.emailInput.setError(getString(R.string.registration_anketa_email_error_19))
            errors.contains(18) -> binding.emailInput.setError(getString(R.string.registration_anketa_email_error_18))
        }
    }
}
