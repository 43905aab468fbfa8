/*
 * Shows a success snackbar on the complaint fragment each time the observed complaint-sent event
 * fires, ignoring the event's value.
 */
package billing

import androidx.lifecycle.Observer
import ru.dalmenix.search.R

class ComplaintSentObserver(
        private val fragment: BillingMobileComplaintFragment,
) : Observer<Void?> {

    override fun onChanged(t: Void?) {
        fragment.transitionManager.showFragmentMessageSnackbar(
                fragment = fragment,
                message = fragment.getString(R.string.billing_mobile_complaint_sent_success)
        )
    }

}
