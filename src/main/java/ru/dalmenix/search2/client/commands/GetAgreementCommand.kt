/*
 * Fetches the licence page as plain text without authorization and keeps it in licence, which
 * stays null until parseResponse runs. makeRequest refuses to build the request until AppFlavor
 * has been registered.
 */
package ru.dalmenix.search2.client.commands

import flavor.AppFlavor
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse

class GetAgreementCommand : TaborCommand {
    var licence: String? = null

    override fun makeRequest(): TaborHttpRequest {
        // Гарантируем, что Flavor-конфиг зарегистрирован
        if (AppFlavor.instance == null) {
            throw IllegalStateException(
                "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
            )
        }
        val request = TaborHttpRequest()
        request.setNeedAuthorization(false)
        request.setPath("/licence.html")
        request.setQueryParameter("project", "android")
        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        // The whole body is decoded as UTF-8 text and is not parsed as JSON.
        licence = String(response.body, Charsets.UTF_8)
    }
}
