/*
 * Serves as both a LiveData observer and a pre-draw listener. As a pre-draw listener it holds back
 * drawing of the ApplicationActivity until isReady is true, then detaches from the content view's
 * tree. As an observer, type 0 shows a profile-restored snackbar through the activity's
 * transition, and other types turn InterestData lists into theme-select items.
 */
package app.activity.listeners

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.Observer
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.feed.InterestData

/**
 * type 0 needs an ApplicationActivity, any other type a SelectPostTypeActivity. As a pre-draw
 * listener it serves an ApplicationActivity.
 */
class UiUpdateObserver(private val activity: EdgeToEdgeActivity,private val type: Int,) :
    Observer<Any?>, ViewTreeObserver.OnPreDrawListener {

    /**
     * Fixes the type at 0, so an instance built this way shows the restored snackbar on each
     * change.
     */
    constructor(activity: ApplicationActivity) : this(activity, 0)

    /**
     * The content is drawn only once the activity is ready; then the listener removes itself.
     */
    override fun onPreDraw(): Boolean {
        val activity = activity as ApplicationActivity
        // A false return cancels the current draw pass, and the listener stays registered, so the
        // check runs again on the next pass.
        if (!activity.isReady) return false
        activity.findViewById<View>(android.R.id.content).viewTreeObserver.removeOnPreDrawListener(this)
        return true
    }

    override fun onChanged(t: Any?) {
        when(type) {
            0
                ->{
            val activity = activity as ApplicationActivity
            val transitionManager = activity.transition
            // The observed value is ignored; every change shows the same message.
            transitionManager.showErrorSnackbar(activity, R.string.delete_profile_profile_restored)
        }
            else ->{
                val activity = activity as SelectPostTypeActivity
                // A null list clears the widget to an empty list; otherwise each InterestData
                // becomes IdNameData(interestId, interest), keeping the same order.
                val interests = t as List<InterestData>?
          activity.binding.themeSelectWidget.items =
              interests?.map { interestData -> IdNameData(interestData.interestId, interestData.interest) }
                  ?: emptyList()
       }
        }

}
}
