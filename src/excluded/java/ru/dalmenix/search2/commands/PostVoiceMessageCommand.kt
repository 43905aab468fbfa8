/*
 * Uploads a voice recording for a profile as a multipart form to /messages/voice_messages and
 * reads the reply, a JSON array of typed objects. parseResponse checks types in a fixed order:
 * user_ignored, user_not_friend, invalid_message, then sent_message. It stops at the first type
 * found that carries a data object, so each reply sets the flags of only one outcome. A
 * sent_message fills the public message object, while every other outcome only sets boolean flags
 * and, for limits, maxVoiceLimit. The flags start false and are not reset, so a reused instance
 * keeps flags from an earlier reply.
 */
package ru.dalmenix.search2.commands

import org.quanotro.utils.safejson.SafeJsonArray
import ru.dalmenix.client.api.FormBody
import ru.dalmenix.client.api.TaborHttpRequest
import ru.dalmenix.client.api.TaborHttpResponse
import ru.dalmenix.client.commands.SafeJsonObjectExtended
import ru.dalmenix.client.commands.TaborCommand
import ru.dalmenix.client.commands.messages.VoiceTag
import ru.dalmenix.structures.MessageData
import ru.dalmenix.structures.enums.MessageState

class PostVoiceMessageCommand(
    private val profileId: Long,
    private val data: ByteArray
) : TaborCommand {
    /**
     * Filled only when the reply holds a sent_message entry; otherwise it keeps its defaults.
     */
    val message = MessageData()
    var hasVoiceLimit = false
    var maxVoiceLimit = 0
    var hasSpam = false
    var hasInvalidVoiceSize = false
    var hasInvalidVoiceLength = false
    var hasInvalidVoiceExtension = false
    var hasVoiceServerProblem = false
    var isUserNotFriend = false
    var isOwnerIgnoreUser = false
    var isInvalidMessage = false
    var isUserIgnoreOwner = false

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setMethod("POST")
        request.setPath("/messages/voice_messages")
        request.setBody(createFormBody())
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val array = SafeJsonArray(response.getBody())
        // Built once so that each find below scans the same list; find returns the first object of
        // a type, so later objects of that type are ignored.
        val messageObjects = List(array.length()) { array.getJsonObject(it) }

        // The return inside let leaves parseResponse, so none of the later checks run once this
        // type is found with data.
        messageObjects
            .find { it.getString("type") == "user_ignored" }
            ?.getJsonObject("data")
            ?.let { data ->
                isUserIgnoreOwner = data.getLongArray("status").contains(profileId)
                isOwnerIgnoreUser = !data.getLongArray("status").contains(profileId)
                return
            }

        messageObjects
            .find { it.getString("type") == "user_not_friend" }
            ?.getJsonObject("data")
            ?.let {
                isUserNotFriend = true
                return
            }

        // Inside invalid_message the sub-reasons are tested in order and the first key present
        // wins; isInvalidMessage is set in every case, even when none of the listed keys is
        // present.
        messageObjects
            .find { it.getString("type") == "invalid_message" }
            ?.getJsonObject("data")
            ?.let {
                isInvalidMessage = true
                if (it.hasName("voice_limit")) {
                    hasVoiceLimit = true
                    // voice_limit and voice_vip_limit both set hasVoiceLimit and differ only in
                    // which max field fills maxVoiceLimit.
                    maxVoiceLimit = it.getInteger("max_voice_limit")
                    return
                }
                if (it.hasName("voice_vip_limit")) {
                    hasVoiceLimit = true
                    maxVoiceLimit = it.getInteger("max_voice_vip_limit")
                    return
                }
                if (it.hasName("spam_message")) {
                    hasSpam = true
                    return
                }
                if (it.hasName("voice_size")) {
                    hasInvalidVoiceSize = true
                    return
                }
                if (it.hasName("voice_length")) {
                    hasInvalidVoiceLength = true
                    return
                }
                if (it.hasName("voice_extension")) {
                    hasInvalidVoiceExtension = true
                    return
                }
                if (it.hasName("voice_server_problem")) {
                    hasVoiceServerProblem = true
                }
                // Returns even when no sub-key matched, so an invalid_message reply never goes on
                // to sent_message parsing.
                return
            }

        messageObjects
            .find { it.getString("type") == "sent_message" }
            ?.getJsonObject("data")
            ?.let { sentMessageData ->
                val json = SafeJsonObjectExtended(sentMessageData)
                // The voice URL and duration come from parsing the message string through
                // VoiceTag, not from separate reply fields.
                val voiceTag = VoiceTag(sentMessageData.getString("message"))
                message.profileId = profileId
                message.messageId = sentMessageData.getLong("message_id")
                message.messageState = MessageState.Unread
                // The date is read through the extended wrapper's dateTime helper, which is why
                // this data object is held in two wrappers.
                message.putTime = json.dateTime("putdate")
                message.voiceUrl = voiceTag.toUrl()
                message.voiceDuration = voiceTag.duration
                message.fromId = sentMessageData.getLong("from_id")
            }
    }

    private fun createFormBody(): FormBody {
        val formBody = FormBody()
        // The raw recording bytes go in the part named file, and the target profile id goes in the
        // text part user_id.
        formBody.addPart("file", "voice", data)
        formBody.addPart("user_id", profileId.toString())
        return formBody
    }

}
