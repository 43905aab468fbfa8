/*
 * Asks GET /calls whether a call can be started or offered and whether VIP is needed. The answer
 * can be for one user or general, and it is read into three flags that stay false until parsing.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetCallCommand(private val profileId: Long?) : TaborCommand {
    var canStart: Boolean = false
        private set
    var canOffer: Boolean = false
        private set
    var requireVip: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("GET", "/calls")
        // When profileId is null, user_id is left out of the request.
        if (profileId != null) {
            request.setQueryParameter("user_id", profileId.toString())
        }
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        canStart = `object`.getBoolean("can_start")
        canOffer = `object`.getBoolean("can_offer")
        requireVip = `object`.getBoolean("require_vip")
    }
}
