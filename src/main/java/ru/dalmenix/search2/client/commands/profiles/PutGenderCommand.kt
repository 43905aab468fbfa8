/*
 * Changes the user's gender with a PUT to /users, nesting the value under "sex" inside a "profile"
 * object so the body has the shape {"profile": {"sex": ...}}; how the Gender value itself is
 * written is left to SafeJsonObjectExtended.setGender.
 */
package ru.dalmenix.search2.client.commands.profiles

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.SafeJsonObjectExtended
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PutGenderCommand(val gender: Gender) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequestFactory.createRequest("/users", "PUT")
        val requestParams = SafeJsonObject()
        val userParams = SafeJsonObject()
        val userParamsSafe = SafeJsonObjectExtended(userParams)
        userParamsSafe.setGender("sex", gender)
        requestParams.setObject("profile", userParamsSafe.`object`())
        request.setBody(requestParams.toBytes())
        return request
    }

    /**
     * The response body is ignored, so nothing is recorded here.
     */
    override fun parseResponse(response: TaborHttpResponse) = Unit
}
