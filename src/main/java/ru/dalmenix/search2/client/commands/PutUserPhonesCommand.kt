/*
 * Sends a code and a QuasaRex method to /user_phones as a PUT. It records whether the reply's
 * status is updated, ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.enums.QuasaRex
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutUserPhonesCommand(
        private val mCode: String,
        private val quasaRex: QuasaRex

) : TaborCommand {
    var updated = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("PUT", "/user_phones")

        // Both fields are set before toBytes runs, so any new field must be added above the
        // request.body line to be sent.
        with(SafeJsonObject()) {
            setString("code", mCode)
            SafeJsonObjectExtended(this).setQuasaRex("method", quasaRex)
            request.body = this.toBytes()
        }

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        updated = taborJson.getString("status").equals("updated", ignoreCase = true)
    }
}
