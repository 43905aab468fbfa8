package registration

import android.view.View
import org.joda.time.LocalDate
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.data.enums.Gender

/**
 * The registration button: hands the form to the view model, which validates it and registers.
 */
class RegisterClickListener(private val fragment: RegistrationMainFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val binding = fragment.binding
        // Selection ids are Country ordinals; an id outside the enum becomes Country.Unknown.
        val country = Country.values().getOrNull(binding.countrySelect.selectedId) ?: Country.Unknown
        // With no radio checked, Gender.Unknown is sent.
        val gender = when (binding.genderGroup.getCheckedId()) {
            R.id.maleRadio -> Gender.Male
            R.id.femaleRadio -> Gender.Female
            else -> Gender.Unknown
        }
        fragment.registrationViewModel.registerUser(
            country,
            binding.cityTextView.getSelectedId(),
            binding.cityTextView.getText().trim(),
            binding.nameTextView.getText().trim(),
            gender,
            birthDate(),
            binding.passwordTextView.getText().trim()
        )
    }

    // A two-digit year is read as 19xx; fields that form no valid date give null.
    private fun birthDate(): LocalDate? {
        val binding = fragment.binding
        return try {
            val year = binding.yearText.getText()
            LocalDate(
                if (year.length == 2) Integer.parseInt(year) + 1900 else Integer.parseInt(year),
                binding.monthSelect.selectedId,
                Integer.parseInt(binding.dayText.getText())
            )
        } catch (e: Exception) {
            null
        }
    }
}
