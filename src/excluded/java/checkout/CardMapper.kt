/*
 * Builds a CardPayment from the data object of a JSON body: the payment token, method type, last
 * four digits and card network, plus status and code from the ApiResponse.
 */
package checkout

import app.async.ValueBase
import java.util.Locale

class CardMapper(private val response: ApiResponse) : Function1<ValueBase, CardPayment> {
  override fun invoke(jsonBodyItem: ValueBase): CardPayment {
    val json = jsonBodyItem.asMap()
    val resultData = json["data"].asMap()
    val token = resultData.getString("payment_token")
    val methodInfo = resultData["payment_method_info"].asMap()

    val typeString = methodInfo.getString("type")
    val type = typeString.uppercase(Locale.getDefault())
    // Only type CARD, matched after uppercasing, gives a PaymentType; e.g. "card" becomes CARD,
    // while any other type stays null, which the !! below throws on.
    val paymentType = if (type == "CARD") {
      PaymentType.CARD
    } else {
      null
    }

    val last4 = methodInfo.getStringOrNull("card_last4")

    val networkString = methodInfo.getStringOrNull("card_network")
    // An absent card_network leaves the network null without calling parseBrand.
    val network = networkString?.let(ButtonHelper::parseBrand)

    return CardPayment(
        response.status,
        response.code,
        token,
        paymentType!!,
        last4,
        network
    )
  }
}
