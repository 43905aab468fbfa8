/*
 * Asks the server for the call permission state between two users and keeps it as a
 * CallPermissionStatus for the caller to read after parseResponse.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject

import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.common.CallPermissionStatus

class GetCallPermissions(private val fromUserId: Long, private val toUserId: Long) : TaborCommand {
    /**
     * This stays Nil until parseResponse has run.
     */
    @get:JvmName("getStatus")
    var status = CallPermissionStatus.Nil
        private set


    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().apply {
            // The first user goes in the path and the second user goes in the "user_id" query
            // parameter.
            path = "/call_permissions/$fromUserId"
            setQueryParameter("user_id", toUserId.toString())
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val responseJson = SafeJsonObject(response.body)
        val status = responseJson.getString("status")
        // The qualified this is required because the local val named status shadows the property.
        this@GetCallPermissions.status = parseStatus(status)
    }

    /**
     * Only exact lowercase strings match, and an unrecognised string also maps to Nil, so Nil does
     * not show whether the server sent "nil" or something unknown.
     */
    private fun parseStatus(status: String): CallPermissionStatus {
        return when (status) {
            "nil" -> CallPermissionStatus.Nil
            "wait" -> CallPermissionStatus.Wait
            "allow" -> CallPermissionStatus.Allow
            "forbid" -> CallPermissionStatus.Forbid
            "created" -> CallPermissionStatus.Created
            else -> CallPermissionStatus.Nil
        }
    }
}
