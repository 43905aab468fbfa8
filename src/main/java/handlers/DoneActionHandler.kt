package handlers

import android.view.View
import registration.RegistrationMainFragment

/**
 * Focus on a birth date field, gained or lost, clears the shared date error on all three date
 * inputs.
 */
class DoneActionHandler(private val kind: Int, private val fragment: RegistrationMainFragment) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val binding = fragment.binding
        binding.dateFrame.error = ""
        binding.dayText.setHoldErrorState(false)
        binding.monthSelect.holdErrorState = false
        binding.yearText.setHoldErrorState(false)
    }
}
