/*
 * Writes the resend countdown into delayView, using the Miss-specific format string when that is
 * the current method and the general format otherwise.
 */
package registration

import androidx.lifecycle.Observer
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.enums.QuasaRex

class RepeatDelayObserver(private val fragment: RegistrationCodeFragment2) : Observer<Long?> {
    override fun onChanged(delay: Long?) {

        if (fragment.viewModel.quasaRex.value == QuasaRex.Miss) {
            val string = fragment.getString(R.string.fragment_registration_2_code_miss_repeat_delay_fmt)
            // A null delay is shown as "0" rather than "null".
            fragment.binding.delayView.text = String.format(string, delay?.toString() ?: 0L.toString())
        } else {
            val string = fragment.getString(R.string.fragment_registration_2_code_repeat_delay_fmt)
            fragment.binding.delayView.text = String.format(string, delay?.toString() ?: 0L.toString())
        }
    }
}
