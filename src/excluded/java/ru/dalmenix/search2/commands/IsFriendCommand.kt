/*
 * Checks friendship with one profile. makeRequest targets the friends path for profileId, and
 * parseResponse copies the JSON status flag into status.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

/**
 * Проверка наличия профиля в списке друзей
 */
class IsFriendCommand(private val profileId: Long) : TaborCommand {
    /**
     * Stays false until parseResponse has run on a response.
     */
    var status = false

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/friends/$profileId")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        status = SafeJsonObject(response.body).getBoolean("status")
    }
}
