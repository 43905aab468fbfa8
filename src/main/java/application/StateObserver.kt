package application

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.application.ApplicationActivity

/**
 * Shows or hides the connection-lost views when the offline state changes.
 */
class StateObserver(private val activity: ApplicationActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.updateProfileButtons()
    }
}
