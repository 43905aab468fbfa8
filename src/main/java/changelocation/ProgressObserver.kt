/*
 * Shows the activity's progress view only while the emitted loading flag is true, so null or false
 * hides it.
 */
package changelocation

import androidx.lifecycle.Observer
import ru.dalmenix.search2.activities.settings.phone.location.ChangeLocationActivity

class ProgressObserver(val activity: ChangeLocationActivity) : Observer<Boolean?> {

    override fun onChanged(isLoading: Boolean?) {
        activity.binding.popProgressView.setVisible(isLoading == true)
    }
}
