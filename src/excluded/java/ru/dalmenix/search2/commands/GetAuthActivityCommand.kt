/*
 * Loads one auth activity record by id and maps its JSON into AuthActivityData. makeRequest puts
 * the id into the path, and parseResponse builds data from the response fields.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.structures.AuthActivityData
import ru.dalmenix.structures.AuthActivityData.Project
import ru.dalmenix.structures.enums.Country

/**
 * codePath: /auth_activities/:id
 */
class GetAuthActivityCommand(private val id: Long) : TaborCommand {

    /**
     * This is lateinit, so reading it before parseResponse has run throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var data: AuthActivityData
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.path = "/auth_activities/$id"
        return request
    }

    /**
     * These are the same fields as a list item from GetGalveVioCommand, plus "useragent",
     * which the list leaves empty.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
        val dataJson = SafeJsonObject(response?.body)
        // The arguments follow the constructor order: id, the current, active and logout flags,
        // auth date, country, ip, project, and useragent last. Useragent is the one field the list
        // command does not fill.
        data = AuthActivityData(
                dataJson.getLong("id"),
                dataJson.getBoolean("current"),
                dataJson.getBoolean("active"),
                dataJson.getBoolean("logout"),
                SafeJsonObjectExtended(dataJson).dateTime("auth_date"),
                Country.fromId(dataJson.getInteger("country_id")),
                dataJson.getString("ip"),
                Project.parse(dataJson.getString("project")),
                dataJson.getString("useragent"))
    }
}
