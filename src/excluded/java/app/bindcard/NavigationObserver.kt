/*
 * Reacts to a change in one of two ways, chosen by kind. Kind 0 schedules a delayed
 * RunnableDispatcher on the bind-card view model's parent. Any other kind shows a new
 * RegistrationMainFragment in the registration activity.
 */
package app.bindcard

import android.app.Application
import androidx.lifecycle.Observer
import animation.RunnableDispatcher
import registration.RegistrationMainFragment
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.registration.RegistrationActivity

class NavigationObserver(
    private val kind: Int,
    private val target: Any
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                val localFragment = target as BindCardFragment
                // Null emissions are ignored, so only a real value starts the delay.
                if (t == null) return
                localFragment.viewModel.apply {
                    val parentViewModel = parent
                    val app = getApplication<Application>()
                    // The delay comes from an integer resource, converted to Long for runDelayed.
                    parentViewModel.runDelayed(app.resources.getInteger(R.integer.yandexpay_long_error_hide_timeout).toLong(), RunnableDispatcher(1, this))
                    return
                }
            }
            else -> {
                val localRegistrationActivity = target as RegistrationActivity
                localRegistrationActivity.showFragment(RegistrationMainFragment(), false)
                return
            }
        }
    }

}
