/*
 * Click listener that ignores the clicked view and asks the activity's toolbar binding to navigate
 * back.
 */
package app.activity.listeners

import android.view.View
import ru.dalmenix.search2.activities.application.SimpleApplicationActivity

class ApplicationClickListener(private val activity: SimpleApplicationActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        activity.binding.toolBar.navigateBack()
    }
}
