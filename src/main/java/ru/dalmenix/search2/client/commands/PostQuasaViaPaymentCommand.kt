/*
 * Starts a one-off payment for a plan through POST /cloud_payments/payments and reads back the
 * result, including any 3-D Secure redirect. One constructor takes a new card's cryptogram with a
 * card id, one takes the cryptogram alone, and one takes a saved card as PaymentCardData. Each
 * sets the fields it does not use to empty strings, false or zero, and makeBody leaves those out.
 * parseResponse fills success, errorType, message and billing3DSRedirectData for the caller.
 */
package ru.dalmenix.search2.client.commands

import billing.Billing3DSRedirectData as Redirect3DSData
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CloudsPaymentErrorType
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostQuasaViaPaymentCommand : TaborCommand {

    private val name: String
    private val idem: String
    private val plan: Int
    private val email: String
    private val save: Boolean
    private val cryptogram: String
    private val cardId: Long

    var message: String? = null
    var errorType = CloudsPaymentErrorType.Generic
        private set
    var success: Boolean = false
    var billing3DSRedirectData: Redirect3DSData? = null

    constructor(idem: String, plan: Int, name: String, email: String, save: Boolean, cryptogram: String, cardId: Long) {
        this.idem = idem
        this.plan = plan
        this.name = name
        this.email = email
        this.save = save
        this.cryptogram = cryptogram
        this.cardId = cardId
    }

    constructor(idem: String, plan: Int, name: String, email: String, save: Boolean, cryptogram: String) {
        this.idem = idem
        this.plan = plan
        this.name = name
        this.email = email
        this.save = save
        this.cryptogram = cryptogram
        this.cardId = 0
    }

    /**
     * This is the saved-card path, so only plan and card_id reach the body.
     */
    constructor(idem: String, plan: Int, card: PaymentCardData) {
        this.idem = idem
        this.plan = plan
        this.name = ""
        this.email = ""
        this.save = false
        this.cryptogram = ""
        this.cardId = card.id
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/cloud_payments/payments")
        // The idempotence key is sent as a query parameter, not in the JSON body.
        request.setQueryParameter("idempotence", idem)
        request.setMethod("POST")
        request.setBody(makeBody())
        return request
    }

    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        body.setInteger("plan", plan)
        if (email.isNotEmpty()) {
            body.setString("email", email)
        }
        if (name.isNotEmpty()) {
            body.setString("name", name)
        }
        if (save) {
            body.setBoolean("save", save)
        }
        if (cryptogram.isNotEmpty()) {
            body.setString("packet", cryptogram)
        }
        // Zero marks "no card", so the cryptogram-only constructor never sends card_id.
        if (cardId != 0L) {
            body.setLong("card_id", cardId)
        }
        return body.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)

        success = obj.getBoolean("success")
        errorType = CloudsPaymentErrorType.fromResponse(obj)
        // A JSON null message becomes a Kotlin null instead of being read as a string.
        message = if (!obj.isNull("message")) obj.getString("message") else null

        // When the reply has no "3ds" object, billing3DSRedirectData keeps its current value,
        // which is null on a fresh command.
        if (obj.hasName("3ds")) {
            val billing3DS = obj.getJsonObject("3ds")

            val acsUrl = billing3DS.getString("AcsUrl")
            // A blank TermUrl is stored as null. The other fields are taken as read, with MD read
            // as a long.
            val termUrl = billing3DS.getString("TermUrl").ifBlank { null }
            val paReg = billing3DS.getString("PaReq")
            val md = billing3DS.getLong("MD")

            billing3DSRedirectData = Redirect3DSData(AcsUrl = acsUrl, TermUrl = termUrl, PaReq = paReg, MD = md)
        }
    }
}
