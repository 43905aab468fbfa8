/*
 * Lets an activity launch the payment screen for a PaymentSheet and read back a PayResult, using
 * PaymentIntentBuilder for the request and fromIntent for the reply.
 */
package app.resources

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import checkout.PaymentSheet

internal class PaymentResultContract : ActivityResultContract<
    PaymentSheet,
    PayResult>() {

    override fun createIntent(context: Context, orderDetails: PaymentSheet): Intent {
        return PaymentIntentBuilder
            .from(context)
            .setOrderDetails(orderDetails)
            .build()
    }

    override fun parseResult(
        resultCode: Int,
        intent: Intent?
    ): PayResult {
        // RESULT_OK (-1) and any other unlisted code fall to InternalError; only RESULT_FIRST_USER
        // reads the result extra.
        return when (resultCode) {
            Activity.RESULT_CANCELED -> PayResult.Completed
            Activity.RESULT_FIRST_USER -> fromIntent(intent)

            else -> PayResult.PayError.InternalError("invalid result code")
        }
    }

}
