package observers

import android.view.View
import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search2.data.enums.Gender

/**
 * Checks the radio of the gender found for the typed name. Unknown or null leaves the radios as
 * they are.
 */
class RegistrationStateObserver(private val fragment: RegistrationMainFragment, private val kind: Int) : Observer<Gender?> {
    override fun onChanged(value: Gender?) {
        val binding = fragment.binding
        when (value) {
            Gender.Male -> {
                binding.maleRadio.setChecked(true)
                binding.femaleRadio.setChecked(false)
                binding.genderErrorText.visibility = View.GONE
            }
            Gender.Female -> {
                binding.maleRadio.setChecked(false)
                binding.femaleRadio.setChecked(true)
                binding.genderErrorText.visibility = View.GONE
            }
            else -> {}
        }
    }
}
