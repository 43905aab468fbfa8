/*
 * Serves two fragments, chosen by index. Index 0 handles the rate sent by the stars fragment. Any
 * other index hides a purchase fragment's progress and shows the value as an error.
 */
package app.ui.dialog

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import dialogs.ThanksDialog
import purchase.PurchaseFragment
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

/**
 * Index 0 reacts to the rate sent from [RateAppStarsFragment]: five stars get a thanks dialog,
 * anything else opens [RateAppCommentDialog].
 */
class RateAppStarsObserver(
    private val fragment: Fragment,
    private val index: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> {
                val starsFragment = fragment as RateAppStarsFragment
                val rate = value as Int?
                if (starsFragment.isAdded) {
                    // An empty result is set under the request key before the stars dialog closes.
                    // The follow-up dialog is then shown on the same parent manager.
                    starsFragment.parentFragmentManager.setFragmentResult(
                        "RateAppStarsFragment_REQUEST_KEY",
                        Bundle.EMPTY,
                    )

                    starsFragment.dismiss()

                    // Only a rate of 5 leads to thanks. A rate of 1 to 4 opens the comment dialog
                    // with that rate, and a null rate opens it with 4.
                    if (rate == null || rate != 5) {
                        RateAppCommentDialog().also {
                            it.arguments = bundleOf(RateAppCommentDialog.RATE_ARG to (rate ?: 4))
                        }.show(starsFragment.parentFragmentManager, null)
                    } else {
                        ThanksDialog.newInstance(ThanksDialog.Type.RATE_THANKS, "")
                            .show(starsFragment.parentFragmentManager, null)
                    }
                }
            }
            else -> {
                val purchaseFragment = fragment as PurchaseFragment
                purchaseFragment.hideProgress()
                TransitionManager.showError(purchaseFragment, value as TaborError?)
            }
        }
    }
}
