/*
 * Pays for a plan through /cloud_payments/payments. The payment uses either a new card, given as a
 * cryptogram with name, email and a save flag, or a saved card given by its id. makeBody leaves
 * out every empty string, a false save and a zero card id, so each constructor sends only the
 * fields it has. parseResponse records success and message. When the reply carries a 3ds object,
 * it also fills billing3DSRedirectData from AcsUrl, PaReq and MD.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.activities.billing.Billing3DSRedirectData
import ru.dalmenix.search2.common.PaymentCardData

class PostQuasaViaPaymentCommand(
    private val plan: Int,
    private val name: String,
    private val email: String,
    private val save: Boolean,
    private val cryptogram: String,
    private val cardId: Long
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/cloud_payments/payments"
        request.method = "POST"
        request.body = makeBody()
        return request
    }


    /**
     * Null unless the reply contained a 3ds object.
     */
    var billing3DSRedirectData: Billing3DSRedirectData? = null

    /**
     * New-card form: the card id is 0, so card_id is not sent.
     */
    constructor(plan: Int, name: String, email: String, save: Boolean, cryptogram: String) : this(
        plan,
        name,
        email,
        save,
        cryptogram,
        0
    )

    /**
     * Saved-card form: the empty strings and false save drop name, email, save and packet, leaving
     * only plan and card_id in the body.
     */
    constructor(plan: Int, card: PaymentCardData) : this(
        plan,
        "",
        "",
        false,
        "",
        card.id
    )

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        success = json.getBoolean("success")
        message = json.getString("message")
        if (json.hasName("3ds")) {
            val child = json.getJsonObject("3ds")
            val url = child.getString("AcsUrl")
            val paReq = child.getString("PaReq")
            // MD is read as a long and passed as the third value of the redirect data.
            val id = child.getLong("MD")

            billing3DSRedirectData = Billing3DSRedirectData(url, paReq, id)
        }
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setInteger("plan", plan)
        if (email.isNotEmpty()) {
            json.setString("email", email)
        }
        if (name.isNotEmpty()) {
            json.setString("name", name)
        }
        if (save) {
            json.setBoolean("save", save)
        }
        if (cryptogram.isNotEmpty()) {
            json.setString("packet", cryptogram)
        }
        if (cardId != 0L) {
            json.setLong("card_id", cardId)
        }
        return json.toBytes()
    }

    var success = false
    var message = ""
}
