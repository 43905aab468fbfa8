/*
 * Reports recorded button events for a behaviour challenge to the server with a PUT request, then
 * reads back whether the server accepted them. makeRequest builds the path from challengeId. It
 * builds the JSON body from device details, the form id, a fresh idempotence key and the encoded
 * events. parseResponse then sets accepted.
 */
package ru.dalmenix.search2.client.commands.behavior

import ru.dalmenix.search2.client.commands.RequestFactory
import events.ButtonConfig
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject
import app.links.LazyService
import java.util.UUID

class BehaviourUpdateCommand(
    private val formId: BehaviorChallengesCommand.FormId,
    private val challengeId: String,
    private val events: List<ButtonConfig>,
) : TaborCommand {
    private val deviceInfo: DeviceInfo by LazyService(DeviceInfo::class.java)

    private fun makeBody(): ByteArray =
        SafeJsonObject().apply {
            setString("user_agent", deviceInfo.userAgent)
            setString("user_imei", deviceInfo.uniqueStringIdentifier)
            setString("form_id", formId.serverValue)
            // A new UUID is drawn on every makeBody call, so each built request carries its own
            // key.
            setString("idempotence", UUID.randomUUID().toString())
            setString("behavior", BehaviorEncodingUtil.encode(challengeId, events))
        }.toBytes()

    override fun makeRequest(): TaborHttpRequest =
        RequestFactory.createRequest("PUT", "").apply {
            setPath("/behavior_challenges/$challengeId")
            isNeedAuthorization = false
            setBody(makeBody())
        }

    var accepted: Boolean = false
        private set

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        // Exact, case-sensitive match, so any other status value leaves accepted false; each parse
        // overwrites the earlier result.
        accepted = json.getString("status") =="accepted"
    }
}
