/*
 * Turns request parameters into a RequestPayload made of query parameters plus an optional OkHttp
 * body. The sealed base holds only the ItemConverter. UrlEncodedBodyBuilder sends the parameters
 * either as a query map or as a form body, depending on the HTTP method. JsonBodyBuilder always
 * serializes them into a JSON body and leaves the query map empty.
 */
package app.promise

import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody

sealed class RequestBodyBuilder(val jsonSerializer: ItemConverter) {

    class UrlEncodedBodyBuilder(private val method: HttpMethod,
                                jsonSerializer: ItemConverter) : RequestBodyBuilder(jsonSerializer) {
        private fun buildFormBody(params: JsonObject2): RequestBody = FormBody.Builder().apply {
            val map = JSONConverter.unwrap(params) as Map<String, Any?>
            // Fields are added in sorted key order, so {b:1, a:2} is sent as a and then b. Entries
            // whose toFormString() gives null are left out.
            map.toSortedMap().forEach { (key, value) ->
                value.toFormString()?.let { str -> add(key, str) }
            }
        }.build()

        // Methods without a body carry their parameters in the query string.
        fun createPayload(params: JsonObject2): RequestPayload = when (method.methodName() in bodylessMethods) {
            // The method name must match exactly, and the match is case-sensitive. Only "GET",
            // "HEAD" and "DELETE" take this branch, so a "POST" request gets a form body.
            true     -> RequestPayload(
                    queryParams = JSONConverter.unwrap(params) as Map<String, Any?>,
                    requestBody = null
            )

            else -> RequestPayload(
                    queryParams = emptyMap<String, Any?>(),
                    requestBody = buildFormBody(params)
            )
        }
    }

    class JsonBodyBuilder(jsonSerializer: ItemConverter) : RequestBodyBuilder(jsonSerializer) {
        // A serialization failure is logged and sent as an empty body.
        private fun buildJsonBody(params: JsonObject2): RequestBody {
            // The whole parameter object goes through the shared ItemConverter, so the JSON text
            // depends on the converter passed in.
            val json = jsonSerializer.serialize(params)
            val jsonString = if (json.hasError) {
                Log2.error("Error building JSON POST request body: ${json.error.message}")
                ""
            } else {
                json.value
            }
            // A body is still created after a failure, with the application/json type and
            // zero-length content.
            return RequestBody.create("application/json".toMediaType(), jsonString)
        }

        fun createPayload(params: JsonObject2): RequestPayload = RequestPayload(
                queryParams = emptyMap<String, Any?>(),
                requestBody = buildJsonBody(params)
        )
    }
}
