/*
 * Card binding slice: the entered card data and the show3DS URI, both null initially.
 */
package checkout.state

import android.net.Uri
import app.payment.CardData

data class CardBindingState(
    val cardDetails: CardData?,
    val show3DS: Uri?
) {
    companion object {
        fun initial(): CardBindingState {
            return CardBindingState(null, null)
        }
    }
}
