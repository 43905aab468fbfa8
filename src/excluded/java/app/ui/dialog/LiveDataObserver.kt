/*
 * Serves two screens, chosen by index. Index 0 dismisses the rate-app comment dialog on every
 * notification and ignores the value. Any other index reads the value as a nullable Boolean and
 * switches a status fragment's texts and action button.
 */
package app.ui.dialog

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import status.StatusFragment

/**
 * Index 0 closes [RateAppCommentDialog] once the comment is sent.
 */
class LiveDataObserver(
    private val fragment: Fragment,
    private val index: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> (fragment as RateAppCommentDialog).dismiss()
            else -> {
                val statusFragment = fragment as StatusFragment
                // A null value counts as disabled, so the unavailable text shows and the button is
                // turned off.
                val enabled = value as Boolean?
                if (enabled == true) {
                    statusFragment.binding.availableText.visibility = View.VISIBLE
                    statusFragment.binding.unavailableText.visibility = View.GONE
                } else {
                    statusFragment.binding.availableText.visibility = View.GONE
                    statusFragment.binding.unavailableText.visibility = View.VISIBLE
                }
                statusFragment.binding.actionButton.isEnabled = enabled ?: false
            }
        }
    }
}
