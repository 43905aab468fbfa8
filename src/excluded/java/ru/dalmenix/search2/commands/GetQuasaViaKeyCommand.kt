/*
 * Fetches the public payment identifier and keeps it in publicId, which stays empty until
 * parseResponse has run.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class GetQuasaViaKeyCommand() : TaborCommand {
    var publicId = ""

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/cloud_payments/keys"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        publicId = json.getString("public_id")
    }
}
