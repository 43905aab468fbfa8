/*
 * Shows the complaint form's progress indicator only when the observed value is true.
 */
package billing

import androidx.lifecycle.Observer

class LoadingStateObserver(val fragment: SmsComplaintFragment) : Observer<Boolean?> {
    override fun onChanged(b: Boolean?) {
        fragment.setProgressVisible(b == true)
    }
}
