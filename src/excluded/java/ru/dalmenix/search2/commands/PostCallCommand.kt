/*
 * Sends one step of a call's signaling to /calls for the given profile, which goes out as user_id.
 * The companion factories fix the type string and the payload for each step. start is built with
 * status id 0; parseResponse then stores the server's call_status_id in statusId, and later
 * factories such as offer, answer, candidate and leave take that id as an argument. isSend records
 * whether the reply status was send.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonObject
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.TaborCommand

class PostCallCommand(
    private val profileId: Long,
    var statusId: Long,
    private val type: String,
    private var data: SafeJsonObject
) : TaborCommand {
    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.method = "POST"
        request.path = "/calls"
        request.body = makeBody()
        return request
    }

    private fun makeBody(): ByteArray {
        val safeJsonObject = SafeJsonObject()
        safeJsonObject.setLong("user_id", profileId)

        // Zero means there is no call status yet, as with start, so the key is left out instead of
        // sending 0.
        if (statusId != 0L) {
            safeJsonObject.setLong("call_status_id", statusId)
        }
        safeJsonObject.setString("type", type)
        // The payload goes out as JSON text inside a string field rather than as a nested object;
        // for offer it holds type offer and the sdp text.
        safeJsonObject.setString("data", data.toString())
        return safeJsonObject.toBytes()
    }

    var isSend = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // Any status other than exactly send, including one in a different case, leaves isSend
        // false.
        isSend = json.getString("status") == "send"
        statusId = json.getLong("call_status_id")
    }

    companion object {
        fun start(profileId: Long): PostCallCommand {
            return PostCallCommand(profileId, 0, "start", SafeJsonObject())
        }

        fun offer(profileId: Long, statusId: Long, sdp: String): PostCallCommand {
            val data = SafeJsonObject()
            data.setString("type", "offer")
            data.setString("sdp", sdp)
            return PostCallCommand(profileId, statusId, "offer", data)
        }

        fun answer(profileId: Long, statusId: Long, sdp: String): PostCallCommand {
            val data = SafeJsonObject()
            data.setString("type", "answer")
            data.setString("sdp", sdp)
            return PostCallCommand(profileId, statusId, "answer", data)
        }

        fun candidate(
            profileId: Long,
            statusId: Long,
            sdp: String,
            sdpMid: String,
            sdpMLineIndex: Int
        ): PostCallCommand {
            val data = SafeJsonObject()
            // The sdp argument is stored under the key candidate, next to sdpMid and
            // sdpMLineIndex.
            data.setString("candidate", sdp)
            data.setString("sdpMid", sdpMid)
            data.setInteger("sdpMLineIndex", sdpMLineIndex)
            return PostCallCommand(profileId, statusId, "candidate", data)
        }

        /**
         * This factory and the ones below send an empty payload object, so only the type string
         * and call_status_id tell these steps apart.
         */
        fun answered(profileId: Long, statusId: Long): PostCallCommand {
            return PostCallCommand(profileId, statusId, "answered", SafeJsonObject())
        }

        fun leave(profileId: Long, statusId: Long): PostCallCommand {
            return PostCallCommand(profileId, statusId, "leave", SafeJsonObject())
        }

        fun left(profileId: Long, statusId: Long): PostCallCommand {
            return PostCallCommand(profileId, statusId, "left", SafeJsonObject())
        }

        fun error(profileId: Long, statusId: Long): PostCallCommand {
            return PostCallCommand(profileId, statusId, "error", SafeJsonObject())
        }

        fun busy(profileId: Long, statusId: Long): PostCallCommand {
            return PostCallCommand(profileId, statusId, "busy", SafeJsonObject())
        }
    }
}
