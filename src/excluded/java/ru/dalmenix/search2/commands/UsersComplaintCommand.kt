/*
 * Sends a user or message complaint to the server and checks that it was accepted. makeRequest
 * builds a v2 POST to /complaints and calls makeBody, which turns the two enums into wire values
 * through the private extension functions. The JSON body holds a string type, the profile id, an
 * integer reason code and, if present, the comment. parseResponse accepts only a reply whose
 * status field reads "created" and throws otherwise.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.search2.dao.UserComplaintReason
import ru.dalmenix.search2.dao.UserComplaintType

class UsersComplaintCommand(
        private val profileId: Long,
        private val reason: UserComplaintReason,
        private val type: UserComplaintType,
        private val comment: String?,
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also {
            it.method = "POST"
            it.path = "/complaints"
            it.version = "v2"
            it.body = makeBody()
        }
    }

    private fun makeBody(): ByteArray {
        val json = SafeJsonObject()
        json.setString("type", type.toType())
        json.setLong("id", profileId)
        json.setInteger("reason", reason.reasonId())
        // A null comment leaves the key out of the body entirely rather than sending it as null.
        comment?.let { comment -> json.setString("comment", comment) }
        return json.toBytes()
    }

    /**
     * The when is exhaustive, so adding a UserComplaintType value will not compile until it is
     * given a wire string here.
     */
    private fun UserComplaintType.toType(): String = when (this) {
        UserComplaintType.User -> "user"
        UserComplaintType.Message -> "message"
    }

    override fun parseResponse(response: TaborHttpResponse?) {
        val json = SafeJsonObject(response?.body)
        val status = json.getString("status")
        // The match ignores case, so "Created" passes. A missing status (null) compares as not
        // equal and throws.
        if (!status.equals("created", true)) {
            throw RuntimeException("status is not created")
        }
    }

    /**
     * The codes are fixed here, so reordering the enum does not change them. For example, Fraud is
     * always sent as 6.
     */
    private fun UserComplaintReason.reasonId(): Int = when (this) {
        UserComplaintReason.Obsession -> 0
        UserComplaintReason.Hamit -> 1
        UserComplaintReason.SuggestsSex -> 2
        UserComplaintReason.SendsAdvertisement -> 3
        UserComplaintReason.ServicesForMoney -> 4
        UserComplaintReason.Begging -> 5
        UserComplaintReason.Fraud -> 6
        UserComplaintReason.Impressonating -> 7
    }
}
