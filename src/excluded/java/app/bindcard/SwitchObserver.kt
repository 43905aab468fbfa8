/*
 * Handles a change in one of two ways, chosen by kind. Kind 0 refreshes the bind-card fragment's
 * checkout button and views. Any other kind toggles the registration activity's no-internet view.
 */
package app.bindcard

import android.view.View
import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.registration.RegistrationActivity

class SwitchObserver(
    private val kind: Int,
    private val target: Any
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as BindCardFragment
                fragment.updateCheckoutButton(true)
                fragment.updateViews()
            }
            else -> {
                val activity = target as RegistrationActivity
                // Only an emitted true shows the view; false, null or any other value hides it.
                activity.binding.noInternetLayout.noInternetConnectionView.visibility =
                    if (t == true) View.VISIBLE else View.GONE
            }
        }
    }

}
