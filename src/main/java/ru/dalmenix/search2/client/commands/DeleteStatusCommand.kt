/*
 * Sends a DELETE to the user status endpoint and throws unless the JSON reply's status field
 * equals deleted, ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class DeleteStatusCommand : TaborCommand {

    /**
     * Unlike the other commands, this one uses TaborHttpRequestFactory and passes the path string
     * first and the method name second.
     */
    override fun makeRequest() = TaborHttpRequestFactory.createRequest("/user_statuses", "DELETE")

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            val isDeleted = getString("status").equals("deleted", true)
            if (!isDeleted) {
                throw RuntimeException("Status is not deleted")
            }
        }
    }
}
