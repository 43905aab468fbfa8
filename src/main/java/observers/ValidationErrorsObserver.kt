/*
 * Turns a set of numeric validation codes into error texts and error marks on the registration
 * form's city, name, gender, birth date and password fields. Each field group is checked on its
 * own, so codes for different fields show together, and any code that no group tests is ignored.
 * Within a group, the order in which codes are checked decides which message wins, and that order
 * is not always numeric.
 */
package observers

import android.view.View
import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.AgeGroup

/**
 * Shows the registration form's validation codes on its fields. Each emission is the full current
 * set, so every field is cleared first; per field only the first matching code is shown.
 */
class ValidationErrorsObserver(private val fragment: RegistrationMainFragment, private val kind: Int) : Observer<Set<Int>?> {
    override fun onChanged(value: Set<Int>?) {
        // A null emission counts as no errors, so it only clears the fields.
        val errors = value ?: emptySet()
        val binding = fragment.binding
        // The reset removes an error the user has since fixed; without it, earlier messages would
        // stay on screen.
        binding.cityTextView.error = ""
        binding.nameTextView.error = ""
        binding.genderErrorText.visibility = View.GONE
        binding.dateFrame.error = ""
        binding.dayText.setHoldErrorState(false)
        binding.monthSelect.holdErrorState = false
        binding.yearText.setHoldErrorState(false)
        binding.passwordTextView.error = ""

        when {
            errors.contains(25) -> binding.cityTextView.error = fragment.getString(R.string.fragment_registration_2_location_city_error_cant_get)
            errors.contains(1) -> binding.cityTextView.error = fragment.getString(R.string.fragment_registration_2_location_city_error_empty)
            errors.contains(2) -> binding.cityTextView.error = fragment.getString(R.string.fragment_registration_2_location_city_error_invalid)
        }

        when {
            // Codes are checked in the order 3, 4, 5, 10, 6, 8, 9, 7, so with {7, 10} present the
            // name field shows the message for 10.
            errors.contains(3) -> binding.nameTextView.error = fragment.getString(R.string.fragment_registration_2_name_error_empty)
            errors.contains(4) -> binding.nameTextView.error = fragment.getString(R.string.fragment_registration_2_name_short)
            errors.contains(5) -> binding.nameTextView.error = fragment.getString(R.string.fragment_registration_2_name_long)
            errors.contains(10) -> binding.nameTextView.error = fragment.getString(R.string.forbiddenUserNameError)
            errors.contains(6) -> binding.nameTextView.error = fragment.getString(R.string.onlyNumbersUserNameError)
            errors.contains(8) -> binding.nameTextView.error = fragment.getString(R.string.forbiddenUserNameManyWords)
            errors.contains(9) -> binding.nameTextView.error = fragment.getString(R.string.forbiddenLanguageUserNameError)
            errors.contains(7) -> binding.nameTextView.error = fragment.getString(R.string.specialCharacterUserNameError)
        }

        // This check is not exclusive with any other code; 11 only adds the gender text, and the
        // reset above is what hides it.
        if (errors.contains(11)) {
            binding.genderErrorText.text = fragment.getString(R.string.fragment_registration_2_gender_empty)
            binding.genderErrorText.visibility = View.VISIBLE
        }

        // An empty date marks day, month and year; the age errors mark only the year.
        when {
            // With {12, 13} present, the empty-date text shows and all three date inputs are held
            // in error.
            errors.contains(12) -> {
                binding.dateFrame.error = fragment.getString(R.string.fragment_registration_2_date_empty)
                binding.dayText.setHoldErrorState(true)
                binding.monthSelect.holdErrorState = true
                binding.yearText.setHoldErrorState(true)
            }
            errors.contains(13) -> {
                // The lower age limit from AgeGroup fills the message's format argument; code 14
                // below does the same with the upper limit.
                binding.dateFrame.error = fragment.getString(R.string.fragment_registration_2_date_error_young, AgeGroup.getMin())
                binding.yearText.setHoldErrorState(true)
            }
            errors.contains(14) -> {
                binding.dateFrame.error = fragment.getString(R.string.fragment_registration_2_date_error_old, AgeGroup.getMax())
                binding.yearText.setHoldErrorState(true)
            }
        }

        when {
            errors.contains(15) -> binding.passwordTextView.error = fragment.getString(R.string.fragment_registration_2_password_error_empty)
            errors.contains(16) -> binding.passwordTextView.error = fragment.getString(R.string.fragment_registration_2_password_short)
            errors.contains(17) -> binding.passwordTextView.error = fragment.getString(R.string.fragment_registration_2_password_long)
            // Code 19 is checked before 18, so when both are present only the message for 19
            // shows.
            errors.contains(19) -> binding.passwordTextView.error = fragment.getString(R.string.fragment_registration_2_password_no_latin)
            errors.contains(18) -> binding.passwordTextView.error = fragment.getString(R.string.fragment_registration_2_password_weak)
        }
    }
}
