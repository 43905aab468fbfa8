/*
 * Each emission, whose value is ignored, shows a snackbar on the complaint fragment with the
 * sent-success message.
 */
package billing

import androidx.lifecycle.Observer
import ru.dalmenix.search.R

class SentSuccessObserver(val fragment: SmsComplaintFragment) : Observer<Void?> {
    override fun onChanged(v: Void?) {
        fragment.transitionManager.showFragmentMessageSnackbar(
            fragment, fragment.getString(
                R.string.billing_mobile_complaint_sent_success
            )
        )
    }
}
