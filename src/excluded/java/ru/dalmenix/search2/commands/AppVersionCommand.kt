/*
 * Queries /app_versions with the platform name and a version string fixed in this class. The reply
 * says whether that version is current and which version is latest.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class AppVersionCommand : TaborCommand {
    var isLastVersion = false
    var lastVersion: String = ""

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/app_versions")
        request.setQueryParameter("project", "android")
        request.setQueryParameter("version", "2.1.30")

        return request
    }

    /**
     * A null response throws. The reply's "status" is read as a boolean, not compared as a string.
     */
    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response!!.body)
        isLastVersion = json.getBoolean("status")
        lastVersion = json.getString("version")
    }
}
