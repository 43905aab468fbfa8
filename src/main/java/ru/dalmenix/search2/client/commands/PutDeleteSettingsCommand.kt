/*
 * Sends the message-deletion setting as a PUT to /messages/delete_settings, with enable in a JSON
 * body. It then records whether the reply's status says updated.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Метод сохраняет настройки удаления сообщений
 *
 * @param enable True - Удалять сообщения
 */
class PutDeleteSettingsCommand(
    val enable: Boolean
) : TaborCommand {
    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        // This factory takes the path first and the method second, the reverse of
        // RequestFactory.createRequest used by other commands.
        val request = TaborHttpRequestFactory.createRequest("/messages/delete_settings", "PUT")
        val body = SafeJsonObject()
        body.setBoolean("enable", enable)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        val status = taborJson.getString("status")
        // The match ignores case, so UPDATED also counts.
        updated = status.equals("updated", ignoreCase = true)
    }
}
