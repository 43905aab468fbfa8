/*
 * Routes each observed value by type: 0 toggles loading on the view of an mk.c_2 fragment, and any
 * other type hands it as a TaborError to a RegistrationActivity's error handler.
 */
package app.bindcard

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.registration.RegistrationActivity
import ru.dalmenix.search2.client.api.TaborError

class DispatchObserver(val type: Int, val target: Any?) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val fragment = target as mk.c_2
                val loading = value as Boolean?
                val binding = requireNotNull(fragment.d)
                // A null value throws here through !!, and requireNotNull above throws if the
                // fragment's d is null.
                bk.d_2.c(binding.b, loading!!)
            }
            else -> {
                val activity = target as RegistrationActivity
                val error = value as TaborError?
                activity.errorHandler.handleError(activity, error)
            }
        }
    }
}
