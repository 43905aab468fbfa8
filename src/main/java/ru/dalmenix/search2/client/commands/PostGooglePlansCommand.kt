/*
 * Reports a Play one-time purchase to the server for confirmation. The body carries the package
 * name, the sku as "product_id" and the purchase token, and parseResponse copies the response's
 * "confirmed" flag.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostGooglePlansCommand(
    private val packageName: String,
    private val sku: String,
    private val token: String
) : TaborCommand {
    /**
     * Writable only inside the class, so it stays false until parseResponse sets it from the
     * server's reply.
     */
    var confirmed: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/google_payments/payments", "POST")
        val body = SafeJsonObject()
        body.setString("package_name", packageName)
        body.setString("product_id", sku)
        body.setString("purchase_token", token)
        request.setBody(body.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val resultObject = SafeJsonObject(response.getBody())
        confirmed = resultObject.getBoolean("confirmed")
    }
}
