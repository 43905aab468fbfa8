/*
 * Deletes one session record, identified by the id in the path. It reports the outcome through
 * status instead of throwing.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Удаление информации о сессии пользователя
 */
class DeleteAuthActivityCommand(private val id: Long) : TaborCommand {

    override fun makeRequest(): TaborHttpRequest {
        val r = TaborHttpRequest()
        r.method = "DELETE"
        r.path = "/auth_activities/$id"
        return r
    }

    /**
     * False until parseResponse runs. Afterwards it is true only when the reply status equals
     * "deleted", ignoring case.
     */
    var status: Boolean = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val obj = SafeJsonObject(response.body)
        status = obj.getString("status").equals("deleted", true)
    }
}
