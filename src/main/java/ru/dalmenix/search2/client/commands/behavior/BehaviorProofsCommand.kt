package ru.dalmenix.search2.client.commands.behavior

import app.links.LazyService
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class BehaviorProofsCommand(
    private val formId: BehaviorChallengesCommand.FormId,
    private val challengeId: String,
    private val log: String?,
) : TaborCommand {

    private val deviceInfo by LazyService(DeviceInfo::class.java)

    var behaviorDigest: String = ""
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also { request ->
            request.method = "POST"
            request.path = "/behavior_proofs"
            request.isNeedAuthorization = false
            request.body = makeBody()
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        behaviorDigest = SafeJsonObject(response.body).getString("behavior_digest")
    }

    private fun makeBody(): ByteArray {
        return SafeJsonObject().also { body ->
            body.setString("user_agent", deviceInfo.userAgent)
            body.setString("user_imei", deviceInfo.uniqueStringIdentifier)
            body.setString("form_id", formId.serverValue)
            body.setString("challenge_id", challengeId)
            val fields = BehaviorProofFields.build(
                challengeId = challengeId,
                screenJson = deviceInfo.getScreenInfoJson(),
                sensorsJson = deviceInfo.getSensorsInfoJson(),
                log = log,
                nowMs = System.currentTimeMillis(),
            )
            for ((key, value) in fields) {
                body.setString(key, value)
            }
        }.toBytes()
    }
}
