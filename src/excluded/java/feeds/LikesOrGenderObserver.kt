/*
 * Handles two unrelated LiveData streams in one Observer class, chosen by kind. Kind 0 forwards a
 * likes update to a feed fragment, and any other kind mirrors a selected gender onto the
 * registration form. The owner must match the kind, FeedsFragment for 0 and
 * RegistrationMainFragment otherwise, or the cast throws ClassCastException.
 */
package feeds

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import registration.RegistrationMainFragment
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus

class LikesOrGenderObserver(val owner: Fragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        when(kind)
        {
            0 -> {
                val f = owner as FeedsFragment
                // The cast checks only for a Pair, because generics are erased; a null value
                // passes nulls for both the status and the id to updateLikes.
                val update: Pair<FeedLikesStatus, Long>? = o as Pair<FeedLikesStatus, Long>?
                f.likesUpdater.updateLikes(
                    f.feedsAdapter, update?.first,
                    update?.second
                )
            }
            else -> {
                val f = owner as RegistrationMainFragment
                val gender = o as Gender?
                when (gender) {
                    Gender.Male -> {
                        f.binding.maleButton.setChecked(true)
                        f.binding.femaleButton.setChecked(false)
                        f.binding.genderErrorText.setVisibility(View.GONE)
                    }
                    Gender.Female -> {
                        f.binding.maleButton.setChecked(false)
                        f.binding.femaleButton.setChecked(true)
                        f.binding.genderErrorText.setVisibility(View.GONE)
                    }
                    else -> {}
                }
            }
        }
    }
}
