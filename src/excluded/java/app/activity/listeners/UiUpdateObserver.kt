package app.activity.listeners

import androidx.lifecycle.Observer
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.application.ApplicationActivity
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity
import ru.dalmenix.search2.data.IdNameData
import ru.dalmenix.search2.data.feed.InterestData

/**
 * type 0 needs an ApplicationActivity, any other type a SelectPostTypeActivity.
 */
class UiUpdateObserver(private val activity: EdgeToEdgeActivity,private val type: Int,) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(type) {
            0
                ->{
            val activity = activity as ApplicationActivity
            val transitionManager = activity.transitionManager
            // The emitted value is ignored; every change shows the profile-restored message.
            transitionManager.showErrorSnackbar(activity, R.string.delete_profile_profile_restored)
        }
            else ->{
                val activity = activity as SelectPostTypeActivity
                // A null list clears the selector rather than leaving the old items.
                val interests = t as List<InterestData>?
          activity.binding.interestsSelect.setItems(
              interests?.map { interestData -> IdNameData(interestData.interestId, interestData.interest) }
                  ?: emptyList())
       }
        }

}
}
