package application

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.client.api.TaborError

/**
 * Shows the errors that ApplicationViewModel reports, such as a failed removal cancel.
 */
class EventsObserver(private val activity: ApplicationActivity) : Observer<TaborError> {
    override fun onChanged(value: TaborError) {
        if (value.isCanDisplay) {
            activity.transition.showErrorText(activity, value.firstErrorText)
        }
    }
}
