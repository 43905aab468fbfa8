/*
 * Shows the observed rate in the refill form, with null shown as 0, then calls
 * updateCoinsFromPrice after every change.
 */
package billing

import androidx.lifecycle.Observer
import ru.dalmenix.search.R

class RefillRateObserver(val fragment: RefillMobileFragment) : Observer<Int?> {
    override fun onChanged(rate: Int?) {
        val r = rate ?: 0

        fragment
            .binding.refillForm.rateText.text = fragment.getString(R.string.billing_refill_mobile_rate_text, r)

        fragment.updateCoinsFromPrice()
    }
}
