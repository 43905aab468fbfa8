/*
 * Posts a profile-removal request whose JSON body carries the chosen reason, the device user agent
 * and an optional comment. Any reply whose deleted flag is false is treated as a failure.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.DeviceInfo
import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import app.delegates.ServiceDelegate
import ru.dalmenix.structures.enums.DeleteProfileReason

class DeleteProfileCommand(
    private val reason: DeleteProfileReason,
    private val comment: String? = null) : TaborCommand {

    /**
     * Reads go through ServiceDelegate, so the lookup happens when makeBody reads the property,
     * not when the command is constructed.
     */
    private val deviceInfo : DeviceInfo by ServiceDelegate(DeviceInfo::class.java)

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.path = "/remove_long_users"
        request.body = makeBody()
        return request
    }

    /**
     * The body takes reason.serverReason, not the enum itself. The comment is added only when
     * non-null, so an empty string is still sent.
     */
    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        body.setString("reason", reason.serverReason)
        body.setString("user_agent", deviceInfo.userAgent)
        if (comment != null)
            body.setString("comment", comment)
        return body.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // A false deleted flag becomes a RuntimeException, so the caller sees the deletion as
        // failed.
        val deleted = json.getBoolean("deleted")
        if (!deleted)
            throw RuntimeException("profile is not deleted")
    }
}
