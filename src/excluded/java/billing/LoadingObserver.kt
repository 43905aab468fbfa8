/*
 * Toggles the complaint fragment's progress, treating a null value as not loading.
 */
package billing

import androidx.lifecycle.Observer

class LoadingObserver(
        private val fragment: BillingMobileComplaintFragment,
) : Observer<Boolean?> {

    override fun onChanged(loading: Boolean?) {
        fragment.showProgress(loading == true)
    }

}
