/*
 * Asks "/calls/<callStatusData>" and sets isFinished when the reply's "status_type" is "error",
 * "leave" or "left"; any other value, for example "wait", leaves it false.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCallStatusCommand(
    private val callStatusData: String
) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        // The path given to the factory is empty and is replaced by the call path right after.
        return RequestFactory.createRequest("GET", "").also {
            it.path = "/calls/$callStatusData"
        }
    }

    var isFinished: Boolean = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val root = SafeJsonObject(response.body)
        isFinished = root.getString("status_type").let {
            arrayOf("error", "leave", "left").contains(it)
        }
    }
}
