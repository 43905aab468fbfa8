/*
 * Passes each error value, possibly null, from sending the comment to the transition manager's
 * error display for this dialog.
 */
package app.ui.dialog

import androidx.lifecycle.Observer
import ru.dalmenix.search2.client.api.TaborError
import app.transition.TransitionManager

/**
 * Shows errors of sending the comment.
 */
class RateAppObserver(
    private val dialog: RateAppCommentDialog,
) : Observer<TaborError?> {
    override fun onChanged(value: TaborError?) {
        TransitionManager.showError(dialog, value)
    }
}
