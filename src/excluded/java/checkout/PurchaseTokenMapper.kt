/*
 * Reads the required purchase_token string from a JSON map into a PurchaseToken.
 */
package checkout

import app.async.ValueBase

internal object PurchaseTokenMapper : Function1<ValueBase, PurchaseToken> {

    override fun invoke(json: ValueBase): PurchaseToken = json.asMap().run {
        PurchaseToken(getString("purchase_token"))
    }

}
