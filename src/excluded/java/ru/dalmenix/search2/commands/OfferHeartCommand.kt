/*
 * Sends a heart to the user with the given id. makeRequest POSTs a JSON body carrying to_id, and
 * parseResponse sets bought when the response status reads bought.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

/**
 * Отправка сердечка пользователю
 */
class OfferHeartCommand(private val id: Long) : TaborCommand {
    /** Сердечко было приобретено */
    var bought: Boolean = false
        /**
         * Only parseResponse can change it, so callers read it after the response is handled.
         */
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/hearts/hearts")
        val requestBody = SafeJsonObject()
        requestBody.setLong("to_id", id)
        request.setBody(requestBody.toBytes())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The match ignores case, so BOUGHT also counts; any other status leaves bought false.
        bought = SafeJsonObject(response.body).getString("status").equals("bought", true)
    }

    companion object {
        /** У пользователя не хватает денег */
        const val ERROR_NOT_ENOUGH_MONEY = 100
    }
}
