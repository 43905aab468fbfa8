/*
 * Turns error results into UI on one of two fragments, picked by kind. Kind 0 hands a TaborError,
 * possibly null, to FeedsFragment's transition manager. Any other kind takes a set of integer
 * codes and redraws every field's error state on RegistrationMainFragment. It first clears all
 * errors, then shows at most one message per field, picked by a fixed order of codes. Since each
 * emission starts from a cleared form, the set must carry every current error, not only new ones.
 */
package feeds

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.enums.AgeGroup

class RegistrationErrorObserver(val owner: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when(kind){
            0 -> {
                val v = owner as FeedsFragment
                val error: TaborError? = o as TaborError?
                v.transitionManager.handleFragmentError(v, error)
            }
            else -> {
                val f = owner as RegistrationMainFragment
                var errors = o as Set<Int>?
                if (errors == null) {
                    // A null set is treated as no errors, which only clears the form.
                    errors = emptySet()
                }
                // Every field is reset before any code is checked; without this, a message from an
                // earlier emission would stay after its cause was fixed, because the branches
                // below only set errors and never clear them.
                f.binding.cityWidget.setError("")
                f.binding.nameWidget.setError("")
                f.binding.genderErrorText.setVisibility(View.GONE)
                f.binding.birthdayWidget.setError("")
                f.binding.dayWidget.setHoldErrorState(false)
                f.binding.monthWidget.setHoldErrorState(false)
                f.binding.yearWidget.setHoldErrorState(false)
                f.binding.passwordWidget.setError("")
                // Each field's chain is an if-else, so only the first matching code wins; codes
                // not named anywhere here are ignored.
                if (errors.contains(25)) {
                    f.binding.cityWidget
                        .setError(f.getString(R.string.fragment_registration_2_location_city_error_cant_get))
                } else if (errors.contains(1)) {
                    f.binding.cityWidget
                        .setError(f.getString(R.string.fragment_registration_2_location_city_error_empty))
                } else if (errors.contains(2)) {
                    f.binding.cityWidget
                        .setError(f.getString(R.string.fragment_registration_2_location_city_error_invalid))
                }
                // The check order is 3, 4, 5, 10, 6, 8, 9, 7, not numeric: for the set {6, 10} the
                // forbidden name message is shown and the only-numbers one is not.
                if (errors.contains(3)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.fragment_registration_2_name_error_empty))
                } else if (errors.contains(4)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.fragment_registration_2_name_short))
                } else if (errors.contains(5)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.fragment_registration_2_name_long))
                } else if (errors.contains(10)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.forbiddenUserNameError))
                } else if (errors.contains(6)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.onlyNumbersUserNameError))
                } else if (errors.contains(8)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.forbiddenUserNameManyWords))
                } else if (errors.contains(9)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.forbiddenLanguageUserNameError))
                } else if (errors.contains(7)) {
                    f.binding.nameWidget
                        .setError(f.getString(R.string.specialCharacterUserNameError))
                }
                // Gender has a single code, and its text is made visible only here, after being
                // hidden in the reset above.
                if (errors.contains(11)) {
                    f.binding.genderErrorText
                        .setText(f.getString(R.string.fragment_registration_2_gender_empty))
                    f.binding.genderErrorText.setVisibility(View.VISIBLE)
                }
                // Code 12 marks the day, month and year parts; codes 13 and 14 mark only the year
                // part and fill AgeGroup.min or AgeGroup.max into their messages.
                if (errors.contains(12)) {
                    f.binding.birthdayWidget
                        .setError(f.getString(R.string.fragment_registration_2_date_empty))
                    f.binding.dayWidget.setHoldErrorState(true)
                    f.binding.monthWidget.setHoldErrorState(true)
                    f.binding.yearWidget.setHoldErrorState(true)
                } else if (errors.contains(13)) {
                    f.binding.birthdayWidget
                        .setError(
                            f.getString(
                                R.string.fragment_registration_2_date_error_young,
                                AgeGroup.min
                            )
                        )
                    f.binding.yearWidget.setHoldErrorState(true)
                } else if (errors.contains(14)) {
                    f.binding.birthdayWidget
                        .setError(
                            f.getString(
                                R.string.fragment_registration_2_date_error_old,
                                AgeGroup.max
                            )
                        )
                    f.binding.yearWidget.setHoldErrorState(true)
                }
                // Code 19 is tested before 18, so for {18, 19} the no-latin message is shown
                // instead of the weak-password one.
                if (errors.contains(15)) {
                    f.binding.passwordWidget
                        .setError(f.getString(R.string.fragment_registration_2_password_error_empty))
                } else if (errors.contains(16)) {
                    f.binding.passwordWidget
                        .setError(f.getString(R.string.fragment_registration_2_password_short))
                } else if (errors.contains(17)) {
                    f.binding.passwordWidget
                        .setError(f.getString(R.string.fragment_registration_2_password_long))
                } else if (errors.contains(19)) {
                    f.binding.passwordWidget
                        .setError(f.getString(R.string.fragment_registration_2_password_no_latin))
                } else if (errors.contains(18)) {
                    f.binding.passwordWidget
                        .setError(f.getString(R.string.fragment_registration_2_password_weak))
                }
            }
        }
    }
}
