/*
 * Builds a CardId by prefixing the response's suffix: suffix "42" gives "card-x42".
 */
package app.cardbinding

import checkout.CheckPaymentResult

internal class CardIdFromResponse : (CheckPaymentResult) -> CardId {

    override fun invoke(response: CheckPaymentResult): CardId {
        return CardId("card-x${response.cardIdSuffix}")
    }
}
