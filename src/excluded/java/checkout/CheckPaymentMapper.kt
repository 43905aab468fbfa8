/*
 * Parses a check-payment JSON value. The ThreeDsParser result is read first, and any error in it
 * is thrown. The card id and the optional redirect URL are then read from the same map.
 */
package checkout

import app.async.ValueBase
import app.util.ResultUtils

internal object CheckPaymentMapper : Function1<ValueBase, CheckPaymentResult> {

    override fun invoke(json: ValueBase): CheckPaymentResult {
        val threeDsResult = ResultUtils.parse(json, ThreeDsParser)
        if (threeDsResult.hasError()) {
            throw requireNotNull(threeDsResult.error)
        }

        val threeDs = threeDsResult.value
        return json.asMap().run {
            val cardId: String = getString("card_id")
            val redirectUrl: String? = getStringOrNull("redirect_3ds_url")
            // The rrn passed on comes from the parsed ThreeDsParser result; this lookup's value is
            // not used.
            getStringOrNull("rrn")
            CheckPaymentResult(
                threeDs.status, threeDs.transactionId, threeDs.rrn, cardId, redirectUrl, threeDs.threeDsStatus
            )
        }
    }

}
