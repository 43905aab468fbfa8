/*
 * Fills bottomHintView from the code hint format string, putting in an empty string when the value
 * is null.
 */
package registration

import androidx.lifecycle.Observer
import ru.dalmenix.search.R

class CodeHintObserver(private val fragment: RegistrationCodeFragment2) : Observer<String?> {

    override fun onChanged(value: String?) {
        fragment.binding.bottomHintView.text = String.format(fragment.getString(R.string.fragment_registration_2_code_bottom_hint_fmt), value ?: "")
    }

}
