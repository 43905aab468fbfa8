/*
 * Updates the user's status text with a PUT to /user_statuses and treats any reply other than
 * status "updated" as a failure.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PutStatusCommand(val text: String) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "PUT"
        request.path = "/user_statuses"
        request.body = makeBody()
        return request
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setString("status_text", text)
        return json.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The comparison ignores case, so "Updated" passes. Any other value throws a
        // RuntimeException, which is this command's only way to report failure since it keeps no
        // result field.
        if (!SafeJsonObject(response.body).getString("status").equals("updated", ignoreCase = true)) {
            throw RuntimeException("status is not updated")
        }
    }
}
