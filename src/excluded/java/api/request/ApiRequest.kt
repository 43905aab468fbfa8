/*
 * Sends a named API method through AppManager and turns the response text into T. execute fills
 * the shared params map with language, device id and version, builds the Request, and passes
 * itself to manager.send as the parser; parse then hands the decoded JSON to parseJson.
 */
package api.request

import network.AppManager
import network.Request
import network.ResponseParser
import errors.ApiException
import errors.RetryableApiException
import core.BaseRequest
import org.json.JSONObject
import java.io.IOException

open class ApiRequest<T>(
    private var method: String
) : BaseRequest<T>(),
    ResponseParser<T> {

    private val params = LinkedHashMap<String, String>()

    @Throws(InterruptedException::class, IOException::class, ApiException::class)
    override fun execute(manager: AppManager): T {
        val config = manager.config()
        params["lang"] = config.language()
        params["device_id"] = config.deviceId().value
        params["v"] = config.version()
        val request = Request.Builder()
            .params(params)
            .method(method)
            .version(config.version())
            .build()
        return manager.send(request, this)
    }

    @Throws(Exception::class)
    open fun parseJson(r: JSONObject): T {
        throw NullPointerException()
    }

    @Throws(ApiException::class)
    override fun parse(response: String): T {
        try {
            return parseJson(JSONObject(response))
        } catch (e: Throwable) {
            // Any failure, from invalid JSON or from parseJson, becomes a RetryableApiException
            // that carries the method name in its message.
            throw RetryableApiException(
                -2,
                method,
                true,
                "[$method] ${e.localizedMessage}"
            )
        }
    }

    companion object
}
