/*
 * Carries call signalling messages to the server as POSTs to /calls, one message per command. The
 * companion factories fix the "type" field and fill a data object, such as an SDP offer or answer,
 * an ICE candidate, or an audio flag. The statusData string links the messages of one call. It is
 * sent as call_status_data when present and is replaced after parseResponse by the server's value,
 * so a caller can read it and pass it into the next command. isSend reports whether the server
 * replied with status "send".
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class PostCallCommand(private val profileId: Long, var statusData: String?, private val type: String, private var data: SafeJsonObject, private val info: SafeJsonObject? = null) : TaborCommand {

    var isSend: Boolean = false
        private set

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/calls")
        request.setBody(makeBody())
        return request
    }

    private fun makeBody(): ByteArray {
        val body = SafeJsonObject()
        body.setLong("user_id", profileId)
        // Omitted when null. start is the only factory that leaves it null.
        statusData?.let { body.setString("call_status_data", it) }
        body.setString("type", type)
        // data and info are embedded as string values holding their JSON text, not as nested
        // objects.
        body.setString("data", data.toString())
        info?.let { body.setString("info", it.toString()) }
        return body.toBytes()
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val body = SafeJsonObject(response.body)
        // This is an exact, case-sensitive match, so any status other than "send" leaves isSend
        // false.
        isSend = body.getString("status") == "send"
        // Overwrites statusData with the server's value, so after parsing it holds what to pass
        // into the next message of the call.
        statusData = body.getString("call_status_data")
    }

    companion object {

        fun start(profileId: Long) = PostCallCommand(profileId, null, "start", SafeJsonObject())

        /**
         * Wraps one ICE candidate: sdp is stored under the "candidate" key together with its
         * sdpMid and sdpMLineIndex.
         */
        fun candidate(profileId: Long, statusData: String, sdp: String, sdpMid: String, sdpMLineIndex: Int): PostCallCommand {
            val data = SafeJsonObject().apply {
                setString("candidate", sdp)
                setString("sdpMid", sdpMid)
                setInteger("sdpMLineIndex", sdpMLineIndex)
            }

            return PostCallCommand(profileId, statusData, "candidate", data)
        }

        fun offer(profileId: Long, statusData: String, sdp: String): PostCallCommand {
            val data = SafeJsonObject().apply {
                setString("type", "offer")
                setString("sdp", sdp)

            }
            // offer, answer and restart all declare an audio-only call, with audio true and video
            // false in info.
            val info = SafeJsonObject().apply {
                setBoolean("audio", true)
                setBoolean("video", false)
            }

            return PostCallCommand(profileId, statusData, "offer", data, info)
        }

        fun answer(profileId: Long, statusData: String, sdp: String): PostCallCommand {
            val data = SafeJsonObject().apply {
                setString("type", "answer")
                setString("sdp", sdp)
            }
            val info = SafeJsonObject().apply {
                setBoolean("audio", true)
                setBoolean("video", false)
            }

            return PostCallCommand(profileId, statusData, "answer", data, info)
        }

        fun restart(profileId: Long, statusData: String, sdp: String): PostCallCommand {
            val data = SafeJsonObject().apply {
                setString("type", "restart")
                setString("sdp", sdp)

            }
            val info = SafeJsonObject().apply {
                setBoolean("audio", true)
                setBoolean("video", false)
            }
            return PostCallCommand(profileId, statusData, "restart", data, info)
        }

        /**
         * Here the audio flag goes in data, and info is left out of the body.
         */
        fun info(profileId: Long, statusData: String, audio: Boolean): PostCallCommand {
            val data = SafeJsonObject().apply {
                setBoolean("audio", audio)
            }

            return PostCallCommand(profileId, statusData, "info", data)
        }

        /**
         * The remaining factories send only a type and an empty data object.
         */
        fun leave(profileId: Long, statusData: String) = PostCallCommand(profileId, statusData, "leave", SafeJsonObject())

        fun answered(profileId: Long, statusData: String) = PostCallCommand(profileId, statusData, "answered", SafeJsonObject())

        fun left(profileId: Long, statusData: String) = PostCallCommand(profileId, statusData, "left", SafeJsonObject())

        fun busy(profileId: Long, statusData: String) = PostCallCommand(profileId, statusData, "busy", SafeJsonObject())

        fun error(profileId: Long, statusData: String) = PostCallCommand(profileId, statusData, "error", SafeJsonObject())
    }
}
