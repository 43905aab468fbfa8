/*
 * Asks "/profits" whether the user has a profit and which ad provider to use, keeping the raw
 * provider name in type and exposing it as adType.
 */
package ru.dalmenix.search2.client.commands

import ru.dalmenix.search2.client.TaborHttpRequestFactory
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class GetProfitsCommand : TaborCommand {
    var hasProfit = false
        private set
    private var type = ""
    /**
     * Only "google" maps to GOOGLE; "yandex", "default", the empty string present before parsing,
     * and any unknown value all map to YANDEX.
     */
    val adType get() = when (type) {
        "google" -> AdType.GOOGLE
        "yandex" -> AdType.YANDEX
        "default" -> AdType.YANDEX
        else -> AdType.YANDEX
    }

    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequestFactory.create("/profits")
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        hasProfit = json.getBoolean("profit")
        type = json.getString("type")
    }

    enum class AdType {
        GOOGLE,
        YANDEX
    }
}
