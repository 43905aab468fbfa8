/*
 * Switches between the repeat button and the delay text as the resend flag changes: true shows the
 * button, false shows the delay, and null hides both.
 */
package registration

import android.view.View
import androidx.lifecycle.Observer

class ButtonVisibilityObserver(private val fragment: RegistrationCodeFragment2) : Observer<Boolean?> {
    override fun onChanged(active: Boolean?) {
        val binding = fragment.binding
        binding.repeatButton.visibility = active ?.let { if (it) View.VISIBLE else View.GONE } ?: View.GONE
        binding.delayView.visibility = active ?.let { if (it) View.GONE else View.VISIBLE } ?: View.GONE
    }
}
