/*
 * Sends a phone code together with a method taken from a QuasaRex value in a PUT to /user_phones.
 * It then records whether the server reports the change as updated.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.enums.QuasaRex

class PutUserPhonesCommand(
        private val code: Long,
        private val quasaRex: QuasaRex
) : TaborCommand {

    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/user_phones"
        val json = SafeJsonObject()
        // The code goes out as a JSON number. The lowercase() call below is locale-independent, so
        // the method string does not change with the device language.
        json.setLong("code", code)
        // The method goes with the code as its lower-case name, e.g. Sms as "sms".
        json.setString("method", quasaRex.name.lowercase())
        request.body = json.toBytes()
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        updated = json.getString("status").equals("updated", ignoreCase = true)
    }
}
