/*
 * Starts MainActivity with the checkout state attached and turns its reply into a PaymentResult.
 */
package payment.flow

import android.content.Context
import android.content.Intent
import com.yandex.pay.core.ui.MainActivity
import checkout.model.CheckoutState

class PaymentResultContract : h.a_2<CheckoutState, PaymentResult>() {

    override fun createIntent(context: Context, orderDetails: CheckoutState): Intent {
        val code = MainActivity.code
        val intent = Intent(context, MainActivity::class.java)
        // ORs the fixed flag bits into the Intent's existing flags, so any flags already set are
        // kept.
        intent.flags = intent.flags or 0x24400000
        intent.putExtra("com.yandex.pay.OrderDetails", orderDetails)
        return intent
    }

    /**
     * A code of 0 gives Cancelled. A code of 1 reads the PaymentResult under result_key and falls
     * back to an invalid-intent error if the Intent or the extra is missing. Any other code, for
     * example -1, gives an invalid-result-code error.
     */
    override fun parseResult(i: Int, intent: Intent?): PaymentResult {
        return when (i) {
            0 -> PaymentResult.Cancelled
            1 -> {
                intent?.getParcelableExtra<PaymentResult>("result_key")
                    ?: PaymentResult.Failure.Error("invalid intent parsing")
            }
            else -> PaymentResult.Failure.Error("invalid result code")
        }
    }
}
