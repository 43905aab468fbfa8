/*
 * Creates a subscription to a product through POST /cloud_payments/subscriptions. It follows the
 * same request and reply shape as the one-off payment command but sends a string product_id
 * instead of an integer plan. One constructor takes a new card's cryptogram with name, email and
 * save flag. The other takes a saved PaymentCardData and sends only its id. After parseResponse,
 * success, errorType, message and any 3-D Secure redirect data are available to the caller.
 */
package ru.dalmenix.search2.client.commands

import billing.Billing3DSRedirectData as Redirect3DSData
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.CloudsPaymentErrorType
import ru.dalmenix.search2.data.PaymentCardData
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostQuasaViaSubscriptionCommand : TaborCommand {

    private val name: String
    private val idem: String
    private val id: String
    private val email: String
    private val save: Boolean
    private val cryptogram: String
    private val cardId: Long

    var message: String? = null
    var errorType = CloudsPaymentErrorType.Generic
        private set
    var success: Boolean = false
    var billing3DSRedirectData: Redirect3DSData? = null

    constructor(idem: String, id: String, name: String, email: String, save: Boolean, cryptogram: String) {
        this.idem = idem
        this.id = id
        this.name = name
        this.email = email
        this.save = save
        this.cryptogram = cryptogram
        // Zero keeps card_id out of the body for new-card subscriptions.
        this.cardId = 0
    }

    constructor(idem: String, id: String, card: PaymentCardData) {
        this.idem = idem
        this.id = id
        this.name = ""
        this.email = ""
        this.save = false
        this.cryptogram = ""
        this.cardId = card.id
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/cloud_payments/subscriptions")
        // The idempotence value goes in the query string; makeBody never includes it.
        request.setQueryParameter("idempotence", idem)
        request.setMethod("POST")
        request.setBody(makeBody())
        return request
    }

    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        body.setString("product_id", id)
        if (email.isNotEmpty()) {
            body.setString("email", email)
        }
        if (name.isNotEmpty()) {
            body.setString("name", name)
        }
        // save is written only when true, so false and absent look the same to the server.
        if (save) {
            body.setBoolean("save", save)
        }
        if (cryptogram.isNotEmpty()) {
            body.setString("packet", cryptogram)
        }
        if (cardId != 0L) {
            body.setLong("card_id", cardId)
        }
        return body.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)

        success = obj.getBoolean("success")
        errorType = CloudsPaymentErrorType.fromResponse(obj)
        // message is null when the reply holds a JSON null there.
        message = if (!obj.isNull("message")) obj.getString("message") else null

        if (obj.hasName("3ds")) {
            val billing3DS = obj.getJsonObject("3ds")

            val acsUrl = billing3DS.getString("AcsUrl")
            // A blank TermUrl becomes null. AcsUrl, PaReq and MD are taken as read.
            val termUrl = billing3DS.getString("TermUrl").ifBlank { null }
            val paReg = billing3DS.getString("PaReq")
            val md = billing3DS.getLong("MD")

            billing3DSRedirectData = Redirect3DSData(AcsUrl = acsUrl, TermUrl = termUrl, PaReq = paReg, MD = md)
        }
    }
}
