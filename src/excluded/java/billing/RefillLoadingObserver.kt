/*
 * Shows the refill fragment's loading indicator only when the observed value is true; null hides
 * it.
 */
package billing

import androidx.lifecycle.Observer

class RefillLoadingObserver(val fragment: RefillMobileFragment) : Observer<Boolean?> {
    override fun onChanged(b: Boolean?) {
        fragment.setLoadingVisible(b == true)
    }
}
