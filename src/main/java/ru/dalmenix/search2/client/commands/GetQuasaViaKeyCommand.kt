/*
 * Fetches "/cloud_payments/keys" and copies the reply's "public_id", "public_key" and
 * "key_version" strings into three fields, which keep their initial values until parseResponse
 * runs.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetQuasaViaKeyCommand : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.createRequest("/cloud_payments/keys")
    }

    /**
     * The setters are public, so code outside this command can overwrite the values read from the
     * reply.
     */
    var publicId: String = ""
    var publicKey: String = ""
    var keyVersion: String = ""

    override fun parseResponse(response: TaborHttpResponse) {
        response.body.let { responseStr ->
            val root = SafeJsonObject(responseStr)
            publicId = root.getString("public_id")
            publicKey = root.getString("public_key")
            keyVersion = root.getString("key_version")
        }
    }
}
