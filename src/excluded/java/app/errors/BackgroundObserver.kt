/*
 * Shows the progress view while the observed flag is true, and restores the content background
 * colour once the flag is false or null.
 */
package app.errors

import android.view.View
import androidx.lifecycle.v0_2
import ru.dalmenix.search.R

class BackgroundObserver(val owner : BoughtGiftsFragment) : v0_2<Boolean?> {
    override fun onChanged(value: Boolean?) {
        // Null counts as false, so a cleared value hides progress; the background is removed only
        // while loading.
        if (value == true) {
            owner.binding.progressView.setVisibility(View.VISIBLE)
            owner.binding.contentLayout.setBackground(null)
        } else {
            owner.binding.progressView.setVisibility(View.GONE)
            owner.binding.contentLayout.setBackgroundColor(owner.requireContext().getColor(R.color.tabor_gifts_window_background))
        }
    }
}
