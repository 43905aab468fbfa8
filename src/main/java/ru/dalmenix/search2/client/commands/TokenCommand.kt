/*
 * Builds the POST /token request from device details and a login and password, then reads the user
 * id from the reply. makeRequest assembles a JSON body and adds a signature from makeSign, which
 * covers the same device and credential values. parseResponse stores the returned user_id in id.
 */
package ru.dalmenix.search2.client.commands

import app.links.LazyService
import java.nio.charset.Charset
import org.json.JSONObject
import ru.dalmenix.search2.client.api.TaborHttpRequest
import ru.dalmenix.search2.client.api.TaborHttpResponse
import ru.dalmenix.search2.utils.Tk
import ru.dalmenix.search2.utils.utils.DeviceInfo
import ru.dalmenix.search2.utils.utils.safejson.SafeJsonObject

internal class TokenCommand @JvmOverloads constructor(
    val login: String?,
    private val password: String?,
    private val behaviorDigest: String? = null
) : TaborCommand {
    /**
     * Holds 0 until parseResponse has read a reply.
     */
    var id: Long = 0
        private set
    private val deviceInfo: DeviceInfo by LazyService(DeviceInfo::class.java)
    override fun makeRequest(): TaborHttpRequest {
        return TaborHttpRequest().also { request ->
            request.method = "POST"
            request.path = "/token"
            // The request goes out without authorization.
            request.isNeedAuthorization = false
            // Any exception while building the JSON leaves request.body unset, and the request is
            // still returned.
            try {
                val body = JSONObject()
                body.put("user_agent", deviceInfo.userAgent)
                body.put("user_imei", deviceInfo.uniqueStringIdentifier)
                // behavior_digest is sent only when given, and makeSign does not include it in the
                // signature.
                if (behaviorDigest != null) {
                    body.put("behavior_digest", behaviorDigest)
                }
                val user = JSONObject()
                // With org.json, putting a null login or password removes that key, so the user
                // object may lack it.
                user.put("login", login)
                user.put("password", password)
                body.putOpt("user", user)
                body.put("sign", makeSign())
                request.body = body.toString().toByteArray(charset("UTF-8"))
            } catch (ignored: Exception) {
            }
        }
    }

    override fun parseResponse(response: TaborHttpResponse) {
        val safeJsonObject = SafeJsonObject(response.body)
        id = safeJsonObject.getLong("user_id")
    }

    // Signs the device and credential fields sent with the token request.
    private fun makeSign(): String {
        val obj = SafeJsonObject()
        obj.setString("agent", deviceInfo.userAgent)
        obj.setString("imei", deviceInfo.uniqueStringIdentifier)
        obj.setString("login", login)
        obj.setString("password", password)
        return Tk.signType1(obj.toString())
    }
}
