/*
 * Turns receiving messages from men on or off with a PUT to /messages/settings that carries enable
 * in a JSON body. It then records whether the reply's status equals updated, ignoring case.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Метод подключает/отключает получение сообщений от мужчин для пользователя.
 *
 * @param enable True - Получать сообщения от мужчин
 */
class PutManMessagesSettingsCommand(
    private val enable: Boolean
) : TaborCommand {
    var updated: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        // In this factory the path comes first and the method second, unlike
        // RequestFactory.createRequest(method, path).
        val request = TaborHttpRequestFactory.createRequest("/messages/settings", "PUT")
        val body = SafeJsonObject()
        body.setBoolean("enable", enable)
        request.body = body.toBytes()

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val taborJson = SafeJsonObject(response.body)
        val status = taborJson.getString("status")
        updated = status.equals("updated", ignoreCase = true)
    }
}
