/*
 * Fetches one auth activity record by id and maps the JSON reply into an AuthActivityData. Because
 * data is lateinit, reading it before parseResponse has finished throws
 * UninitializedPropertyAccessException.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.data.enums.Country
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetAuthActivityCommand(private val id: Long) : TaborCommand {
    lateinit var data: AuthActivityData
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/auth_activities/$id"
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val `object` = SafeJsonObject(response.body)
        // Arguments are positional in the constructor's order. Unlike the list built in
        // GetGalveVioCommand, this record gets its useragent from the reply.
        data = AuthActivityData(
                `object`.getLong("id"),
                `object`.getBoolean("current"),
                `object`.getBoolean("active"),
                `object`.getBoolean("logout"),
                SafeJsonObjectExtended(`object`).dateTime("auth_date"),
                Country.fromId(`object`.getInteger("country_id")),
                `object`.getString("ip"),
                AuthActivityData.Project.parse(`object`.getString("project")),
                `object`.getString("useragent")
        )
    }
}
