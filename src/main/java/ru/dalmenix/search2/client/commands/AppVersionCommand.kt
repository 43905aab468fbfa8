/*
 * Queries /app_versions with project=android and the registered flavor's versionName. The request
 * is built directly as a TaborHttpRequest, not through RequestFactory. parseResponse stores the
 * boolean status in isLastVersion and the version string in lastVersion.
 */
package ru.dalmenix.search2.client.commands

import flavor.AppFlavor

import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

class AppVersionCommand : TaborCommand {
    var isLastVersion = false
    var lastVersion = ""
        get() = field

    override fun makeRequest(): TaborHttpRequest {
        val request = TaborHttpRequest()
        request.setPath("/app_versions")
        request.setQueryParameter("project", "android")
        // makeRequest throws IllegalStateException when AppFlavor has no registered instance, so
        // it must be registered before this command runs.
        val flavor = AppFlavor.instance
            ?: throw IllegalStateException("AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения")

        request.setQueryParameter("version", flavor.versionName())

        return request
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val json = SafeJsonObject(response.body)
        isLastVersion = json.getBoolean("status")
        lastVersion = json.getString("version")
    }
}
