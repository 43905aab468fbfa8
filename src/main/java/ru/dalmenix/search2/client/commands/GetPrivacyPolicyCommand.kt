/*
 * Fetches the privacy policy page "/policy.html" for the android project without authorization and
 * keeps its body as text in policy.
 */
package ru.dalmenix.search2.client.commands

import flavor.AppFlavor
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class GetPrivacyPolicyCommand : TaborCommand {

    var policy = ""
        private set

    override fun makeRequest(): TaborHttpRequest {
        // makeRequest refuses to build a request until AppFlavor has a registered flavor, throwing
        // IllegalStateException instead.
        if (AppFlavor.registeredFlavor == null) {
            throw IllegalStateException("AppFlavor \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d: \u0432\u044b\u0437\u043e\u0432\u0438\u0442\u0435 AppFlavor.register() \u043f\u0440\u0438 \u0441\u0442\u0430\u0440\u0442\u0435 \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f")
        }
        return TaborHttpRequest().apply {
            isNeedAuthorization = false
            path = "/policy.html"
            setQueryParameter("project", "android")
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // String(ByteArray) in Kotlin decodes the body as UTF-8; policy stays empty until a
        // response is parsed.
        policy = String(response.body)
    }
}
