package ru.dalmenix.search2.client.commands.behavior

import app.links.LazyService
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.client.commands.TaborCommand
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

/**
 * Получить challenge anti-bot для формы. Эндпоинт НЕ требует авторизации.
 * Ответ: { challenge_id }.
 */
class BehaviorChallengesCommand(
    private val formId: FormId,
) : TaborCommand {

    enum class FormId(val serverValue: String) {
        Authorization("authorization"),
        Registration("registration"),
        Message("message"),
    }

    private val deviceInfo by LazyService(DeviceInfo::class.java)

    var challengeId: String = ""
        private set

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also { request ->
            request.method = "POST"
            request.path = "/behavior_challenges"
            request.isNeedAuthorization = false
            request.body = makeBody()
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        challengeId = SafeJsonObject(response.body).getString("challenge_id")
    }

    private fun makeBody(): ByteArray {
        return SafeJsonObject().also { body ->
            body.setString("user_agent", deviceInfo.userAgent)
            body.setString("user_imei", deviceInfo.uniqueStringIdentifier)
            body.setString("form_id", formId.serverValue)
        }.toBytes()
    }
}
