/*
 * Requests profile deletion with a POST whose JSON body holds the reason, the device user agent
 * and an optional comment. It throws unless the reply says deleted is true.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.data.enums.DeleteProfileReason
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import app.links.LazyService

class DeleteProfileCommand(
    private val reason: DeleteProfileReason,
    private val comment: String? = null
) : TaborCommand {

    private val deviceInfo by LazyService(DeviceInfo::class.java)

    private fun makeBody(): ByteArray = SafeJsonObject().run {
        setString("reason", reason.serverReason)
        setString("user_agent", deviceInfo.userAgent)
        // A null comment leaves the key out of the body rather than sending an empty value.
        if (comment != null) {
            setString("comment", comment)
        }
        toBytes()
    }

    override fun makeRequest() = RequestFactory.createRequest("POST", "/remove_long_users").apply {
        setBody(makeBody())
    }

    override fun parseResponse(response: TaborHttpResponse) {
        SafeJsonObject(response.body).run {
            val deleted = getBoolean("deleted")
            // Callers therefore see an unconfirmed deletion as a failure, not a silent success.
            if (!deleted) {
                throw RuntimeException("profile is not deleted")
            }
        }
    }
}
