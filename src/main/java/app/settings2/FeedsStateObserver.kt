package app.settings2

import android.view.View
import androidx.lifecycle.Observer

/**
 * Without posts the empty state and its create-post button show and the floating button hides;
 * with posts it is the other way round.
 */
class FeedsStateObserver(private val fragment: MyFeedsFragment) : Observer<Boolean?> {
    override fun onChanged(value: Boolean?) {
        val binding = fragment.binding ?: return
        if (value == true) {
            binding.vgEmptyStatePortrait.visibility = View.VISIBLE
            binding.fabCreatePost.hide()
        } else {
            binding.vgEmptyStatePortrait.visibility = View.GONE
            binding.fabCreatePost.show()
        }
    }
}
