/*
 * LiveData observer whose type picks its reaction. Type 0 shows the ApplicationActivity's
 * removeProfileWidget only when the value is exactly true. Any other type finishes a
 * SelectPostTypeActivity with RESULT_OK on every change, whatever the value.
 */
package app.activity.listeners

import android.app.Activity
import android.view.View
import androidx.lifecycle.Observer
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity

class ActivityLiveDataObserver(private val activity: EdgeToEdgeActivity,
        private val type: Int,
) : Observer<Any?> {
    override fun onChanged(any: Any?) {
        when(type) {
            0
             ->{
                 val activity = activity as ApplicationActivity
            // Comparing with true means a null or non-Boolean value sets the widget to GONE.
            activity.removeProfileWidget.visibility = if (any == true) View.VISIBLE else View.GONE
        }
            else ->{
                 val activity = activity as SelectPostTypeActivity
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
             }
        }

    }
}
