/*
 * Refreshes the payment screen's avatar on every change, whatever value arrives.
 */
package app.bindcard

import androidx.lifecycle.Observer

class ResultObserver(
    private val fragment: PaymentFragment
) : Observer<Any> {
    override fun onChanged(t: Any?) {
        fragment.updateAvatar()
    }

}
