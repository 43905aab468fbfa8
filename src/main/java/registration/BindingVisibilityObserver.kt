package registration

import android.view.View
import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.registration.RegistrationActivity

/**
 * Shows the busy frame of the registration screen while loading is true; null hides it.
 */
class BindingVisibilityObserver(private val activity: RegistrationActivity) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        activity.binding.busyFrame.busyFrameLayout.visibility = if (value == true) View.VISIBLE else View.GONE
    }
}
