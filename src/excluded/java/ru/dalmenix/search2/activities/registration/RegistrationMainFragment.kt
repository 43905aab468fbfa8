/*
 * Collects registration input (country, city, name, gender, birth date, password) and sends it to
 * the activity-shared RegistrationViewModel when the button is pressed. Country and city lists
 * come from LocationViewModel LiveData and are loaded into the selectors. Typing a city drives the
 * city filter, and changing country clears the city. Validation results come back as a set of
 * integer codes, and each field group shows at most one message, picked by a fixed priority order.
 */
package ru.dalmenix.search2.activities.registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalTextStyle
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import ru.dalmenix.search.databinding.FragmentRegistration2MainBinding
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.activities.location.LocationViewModel
import ru.dalmenix.search2.core_ui.theme.MainTheme
import ru.dalmenix.search2.core_ui.utils.getAnnotatedStringFromHtml
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.enums.AgeGroup
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender
import app.transition.TransitionManager
import ru.dalmenix.search2.toIdName
import ru.dalmenix.search2.viewBinding

class RegistrationMainFragment : Fragment() {
    private val binding: FragmentRegistration2MainBinding by viewBinding()
    /**
     * activityViewModels scopes this instance to the host activity, so other fragments of the same
     * activity get the same RegistrationViewModel.
     */
    private val viewModel: RegistrationViewModel by activityViewModels()
    /**
     * viewModels scopes this instance to the fragment, so the location lists and filter belong to
     * this screen only.
     */
    private val locationViewModel: LocationViewModel by viewModels()

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(
            R.layout.fragment_registration_2_main,
            container,
            false
        )

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the city edit listener registered in onViewCreated once the view is torn down,
        // so edits no longer reach locationViewModel.
        binding.cityTextView.clearOnEditListener()
    }

    override fun onResume() {
        super.onResume()

        (activity as RegistrationActivity).setTitleRes(R.string.activity_registration_2_main_title)
        viewModel.resume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Month items are set before any observer fires, so monthSelect always has ids 1 to 12 for
        // dateFromView.
        binding.monthSelect.setItems(generateMonthItems())

        locationViewModel.getCountriesLive().observe(viewLifecycleOwner) {
            // A null list becomes an empty list. Each country is turned into an IdNameData item
            // through toIdName.
            binding.countrySelect.setItems(it?.map { item -> item.toIdName(requireContext()) } ?: listOf())
        }

        locationViewModel.getCitiesLive().observe(viewLifecycleOwner) {
            binding.cityTextView.setItems(it ?: listOf())
        }

        locationViewModel.getDefaultCountryLive().observe(viewLifecycleOwner) { claimedCountry ->
            if (claimedCountry != null && claimedCountry != Country.Unknown && binding.countrySelect.getItems().isNotEmpty()) {
                binding.countrySelect.setSelectedId(claimedCountry.ordinal)
            }
        }

        viewModel.getValidationErrorsLive().observe(viewLifecycleOwner) {
            // A null value becomes an empty set, which clears every field error.
            updateValidationStates(it ?: setOf())
        }

        viewModel.getGenderLive().observe(viewLifecycleOwner) {
            // Any other value, including null, leaves the radios as the user set them.
            when (it) {
                Gender.Male -> {
                    binding.maleRadio.isChecked = true
                    binding.femaleRadio.isChecked = false
                    binding.genderErrorText.isVisible = false
                }

                Gender.Female -> {
                    binding.maleRadio.isChecked = false
                    binding.femaleRadio.isChecked = true
                    binding.genderErrorText.isVisible = false
                }

                else -> {}
            }
        }

        binding.genderGroup.setOnCheckedListener { _, _ ->
            binding.genderErrorText.isVisible = false
        }

        binding.nameTextView.setOnEditListener {
            viewModel.enteredName(it)
        }

        binding.countrySelect.setOnSelectListener {
            // Clears the city text because the entered city was picked for the previous country.
            binding.cityTextView.setText("")
        }

        binding.cityTextView.setOnEditListener {
            // Filters cities by the selected country and the trimmed text.
            locationViewModel.setCityFilter(getSelectedCountry(), it.trim().toString())
        }

        // Fires on both gaining and losing focus, clearing the shared date error and the hold
        // state on all three date parts.
        binding.dayText.setOnFocusChangeListener { _, _ ->
            binding.dateFrame.error = ""
            binding.dayText.setHoldErrorState(false)
            binding.monthSelect.setHoldErrorState(false)
            binding.yearText.setHoldErrorState(false)
        }

        binding.monthSelect.setOnSelectListener {
            binding.dateFrame.error = ""
            binding.dayText.setHoldErrorState(false)
            binding.monthSelect.setHoldErrorState(false)
            binding.yearText.setHoldErrorState(false)
        }

        binding.yearText.setOnFocusChangeListener { _, _ ->
            binding.dateFrame.error = ""
            binding.dayText.setHoldErrorState(false)
            binding.monthSelect.setHoldErrorState(false)
            binding.yearText.setHoldErrorState(false)
        }

        binding.registrationButton.setOnClickListener {
            val selectedCountry = getSelectedCountry()
            val cityId = binding.cityTextView.getSelectedId()
            val cityText = binding.cityTextView.getText().trim().toString()
            val name = binding.nameTextView.getText().trim().toString()
            val password = binding.passwordTextView.getText().trim().toString()
            // Maps the checked radio id to a Gender; no selection gives Gender.Unknown, which the
            // view model can report as an error.
            val gender = when (binding.genderGroup.getCheckedId()) {
                R.id.maleRadio -> Gender.Male
                R.id.femaleRadio -> Gender.Female
                else -> Gender.Unknown
            }
            // dateFromView may pass null for an invalid date. Validation runs in the view model,
            // and the results come back through getValidationErrorsLive.
            viewModel.regInfo(selectedCountry, cityId, cityText, name, gender, dateFromView(), password)
        }

        binding.termsOfUseTextView.setContent {
            MainTheme {
                val color = MainTheme.colors.secondaryText
                // Builds annotated text from an HTML string resource. Links are expected as
                // TAG_URL annotations whose item is "agreement" or "privacy".
                val fontStyle = getAnnotatedStringFromHtml(stringResource(R.string.fragment_registration_2_registration_hint), fontWeight = FontWeight.W500)
                ClickableText(
                    style = LocalTextStyle.current.copy(color = color, fontSize = 14.sp, textAlign = TextAlign.Center),
                    text = fontStyle,
                    onClick = { offset ->
                        fontStyle.getStringAnnotations("TAG_URL", offset, offset)
                            .firstOrNull()?.let { url ->
                                when (url.item) {
                                    "agreement" -> transition.openAgreement(requireActivity())
                                    "privacy" -> transition.openPrivacyPolicy(requireActivity())
                                }
                            }
                    }
                )
            }
        }

        binding.footerView.setOnHelpClicked {
            transition.openFaqSections(requireActivity())
        }
    }

    // A two-digit year is read as 19xx; returns null when the fields don't form a valid date
    private fun dateFromView() =
        try {
            // Joda's LocalDate constructor throws for impossible dates. For example, day "31" with
            // month 2 throws and the function returns null. Year "85" becomes 1985, "2005" stays
            // 2005, and an empty or non-numeric field throws NumberFormatException, which also
            // gives null.
            LocalDate(
                if (binding.yearText.getText().length == 2) {
                    Integer.parseInt(binding.yearText.getText()) + 1900
                } else {
                    Integer.parseInt(binding.yearText.getText())
                },
                binding.monthSelect.getSelectedId(),
                Integer.parseInt(binding.dayText.getText())
            )
        } catch (e: Exception) {
            null
        }

    private fun generateMonthItems(): List<IdNameData> {
        val monthItems = mutableListOf<IdNameData>()
        var i = 0
        // The pre-increment starts ids at 1, so the first month name gets id 1, matching Joda's
        // 1-based monthOfYear in dateFromView.
        for (s in resources.getStringArray(R.array.month_names)) {
            monthItems.add(IdNameData(++i, s))
        }
        return monthItems
    }

    /**
     * An id outside Country.values(), such as one from no selection, falls back to Country.Unknown
     * through getOrNull.
     */
    private fun getSelectedCountry() = Country.values().getOrNull(binding.countrySelect.getSelectedId()) ?: Country.Unknown

    /**
     * Clears every error first, so a field fixed since the last validation loses its stale message
     * before the new set is applied.
     */
    private fun updateValidationStates(errors: Set<Int>) {
        binding.cityTextView.error = ""
        binding.nameTextView.error = ""
        binding.genderErrorText.isVisible = false
        binding.dateFrame.error = ""
        binding.dayText.setHoldErrorState(false)
        binding.monthSelect.setHoldErrorState(false)
        binding.yearText.setHoldErrorState(false)
        binding.passwordTextView.error = ""

        // City errors
        if (errors.contains(25)) {
            binding.cityTextView.error = getString(R.string.fragment_registration_2_location_city_error_cant_get)
        } else if (errors.contains(1)) {
            binding.cityTextView.error = getString(R.string.fragment_registration_2_location_city_error_empty)
        } else if (errors.contains(2)) {
            binding.cityTextView.error = getString(R.string.fragment_registration_2_location_city_error_invalid)
        }


        // Name errors
        if (errors.contains(3)) {
            binding.nameTextView.error = getString(R.string.fragment_registration_2_name_error_empty)
        } else if (errors.contains(4)) {
            binding.nameTextView.error = getString(R.string.fragment_registration_2_name_short)
        } else if (errors.contains(5)) {
            binding.nameTextView.error = getString(R.string.fragment_registration_2_name_long)
        } else if (errors.contains(10)) {
            binding.nameTextView.error = getString(R.string.forbiddenUserNameError)
        } else if (errors.contains(6)) {
            binding.nameTextView.error = getString(R.string.onlyNumbersUserNameError)
        } else if (errors.contains(8)) {
            binding.nameTextView.error = getString(R.string.forbiddenUserNameManyWords)
        } else if (errors.contains(9)) {
            binding.nameTextView.error = getString(R.string.forbiddenLanguageUserNameError)
        } else if (errors.contains(7)) {
            binding.nameTextView.error = getString(R.string.specialCharacterUserNameError)
        }

        // Gender error
        if (errors.contains(11)) {
            binding.genderErrorText.text = getString(R.string.fragment_registration_2_gender_empty)
            binding.genderErrorText.isVisible = true
        }

        // Birth date errors
        if (errors.contains(12)) {
            binding.dateFrame.error = getString(R.string.fragment_registration_2_date_empty)
            binding.dayText.setHoldErrorState(true)
            binding.monthSelect.setHoldErrorState(true)
            binding.yearText.setHoldErrorState(true)
        } else if (errors.contains(13)) {
            // AgeGroup.getMin() is formatted into the message, and 14 below uses AgeGroup.getMax()
            // the same way.
            binding.dateFrame.error = getString(R.string.fragment_registration_2_date_error_young, AgeGroup.getMin())
            binding.yearText.setHoldErrorState(true)
        } else if (errors.contains(14)) {
            binding.dateFrame.error = getString(R.string.fragment_registration_2_date_error_old, AgeGroup.getMax())
            binding.yearText.setHoldErrorState(true)
        }

        // Password errors
        if (errors.contains(15)) {
            binding.passwordTextView.error = getString(R.string.fragment_registration_2_password_error_empty)
        } else if (errors.contains(16)) {
            binding.passwordTextView.error = getString(R.string.fragment_registration_2_password_short)
        } else if (errors.contains(17)) {
            binding.passwordTextView.error = getString(R.string.fragment_registration_2_password_long)
        } else if (errors.contains(19)) {
            binding.passwordTextView.error = getString(R.string.fragment_registration_2_password_no_latin)
        } else if (errors.contains(18)) {
            binding.passwordTextView.error = getString(R.string.fragment_registration_2_password_weak)
        }
    }
}
