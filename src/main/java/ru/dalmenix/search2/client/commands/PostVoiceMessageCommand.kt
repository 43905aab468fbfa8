/*
 * Uploads recorded voice bytes to /messages/voice_messages as a multipart form carrying the audio
 * and the recipient id. It then turns the response, an array of typed objects, into flags or a
 * sent MessageData. parseResponse checks types in a fixed priority: user_ignored, user_not_friend,
 * invalid_message, then sent_message. It stops at the first one whose data object is present,
 * while one without data falls through to the next type. Callers should check the flags first,
 * because message is filled only when sent_message wins and otherwise keeps its defaults.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.api.FormBody
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.messages.VoiceTag
import ru.dalmenix.search2.data.MessageData
import ru.dalmenix.search2.data.enums.MessageState
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonArray

class PostVoiceMessageCommand(private val profileId: Long, private val data: ByteArray) : TaborCommand {

    val message = MessageData()

    var isInvalidMessage: Boolean = false

    var isUserNotFriend: Boolean = false

    var isUserIgnoreOwner: Boolean = false

    var isOwnerIgnoreUser: Boolean = false

    var hasVoiceLimit: Boolean = false

    var maxVoiceLimit: Int = 0

    var hasSpam: Boolean = false

    var hasInvalidVoiceSize: Boolean = false

    var hasInvalidVoiceLength: Boolean = false

    var hasInvalidVoiceExtension: Boolean = false

    var hasVoiceServerProblem: Boolean = false

    private fun createFormBody(): FormBody {
        val body = FormBody()
        // The raw audio bytes go unchanged under the part name file.
        body.addPart("file", "voice", data)
        body.addPart("user_id", profileId.toString())
        return body
    }

    override fun makeRequest(): TaborHttpRequest {
        val request = RequestFactory.createRequest("POST", "/messages/voice_messages")
        request.setBody(createFormBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.body)
        // Only the first object of each type is used, since find returns the first match.
        val jsonArray = (0 until array.length()).map { array.getJsonObject(it) }
        val ignored = jsonArray.find { it.getString("type") == "user_ignored" }
        if (ignored != null) {
            val jsonObject = ignored.getJsonObject("data")
            if (jsonObject != null) {
                // Exactly one of the two ignore flags becomes true. For example, with status [5,
                // 9] and profileId 9, isUserIgnoreOwner is true; with profileId 7,
                // isOwnerIgnoreUser is true instead.
                isUserIgnoreOwner = jsonObject.getLongArray("status").contains(profileId)
                isOwnerIgnoreUser = !jsonObject.getLongArray("status").contains(profileId)
                return
            }
        }
        val notFriend = jsonArray.find { it.getString("type") == "user_not_friend" }
        if (notFriend != null) {
            val jsonObject = notFriend.getJsonObject("data")
            if (jsonObject != null) {
                isUserNotFriend = true
                return
            }
        }
        val invalidMessage = jsonArray.find { it.getString("type") == "invalid_message" }
        if (invalidMessage != null) {
            val jsonObject = invalidMessage.getJsonObject("data")
            if (jsonObject != null) {
                isInvalidMessage = true
                // Only the first matching reason key is flagged. voice_limit reads its maximum
                // from max_voice_limit, and voice_vip_limit reads from max_voice_vip_limit. With
                // none of these keys present, only isInvalidMessage is set.
                if (jsonObject.hasName("voice_limit")) {
                    hasVoiceLimit = true
                    maxVoiceLimit = jsonObject.getInteger("max_voice_limit")
                } else if (jsonObject.hasName("voice_vip_limit")) {
                    hasVoiceLimit = true
                    maxVoiceLimit = jsonObject.getInteger("max_voice_vip_limit")
                } else if (jsonObject.hasName("spam_message")) {
                    hasSpam = true
                } else if (jsonObject.hasName("voice_size")) {
                    hasInvalidVoiceSize = true
                } else if (jsonObject.hasName("voice_length")) {
                    hasInvalidVoiceLength = true
                } else if (jsonObject.hasName("voice_extension")) {
                    hasInvalidVoiceExtension = true
                } else if (jsonObject.hasName("voice_server_problem")) {
                    hasVoiceServerProblem = true
                }
                return
            }
        }
        val sentMessage = jsonArray.find { it.getString("type") == "sent_message" }
        if (sentMessage != null) {
            val jsonObject = sentMessage.getJsonObject("data")
            if (jsonObject != null) {
                val ext = SafeJsonObjectExtended(jsonObject)
                // The message field is handed to VoiceTag, whose toUrl and duration fill the voice
                // fields below.
                val voice = VoiceTag(jsonObject.getString("message"))
                message.profileId = profileId
                message.messageId = jsonObject.getLong("message_id")
                // A just-sent message is marked Unread and tied to the recipient's profileId.
                message.messageState = MessageState.Unread
                message.putTime = ext.dateTime("putdate")
                message.voiceUrl = voice.toUrl()
                message.voiceDuration = voice.duration
                message.fromId = jsonObject.getLong("from_id")
                return
            }
        }
    }
}
