/*
 * Parser that PaymentService.fetchOperation hands to ResponseHandler; it delegates to
 * PurchaseToken.parser.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal object OperationResultParser : (JSONItem) -> Result3<PurchaseToken> {
    override fun invoke(item: JSONItem): Result3<PurchaseToken> {
        return PurchaseToken.parser.parse(item)
    }
}
