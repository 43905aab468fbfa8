/*
 * Checks a response in fixed stages: the body is present, the JSON is valid, the top level is a
 * map with a string status and an integer code, the caller's parse succeeds, and the status is a
 * success. A failure at any stage rejects with a ResponseError whose kind names that stage. A
 * failed parse is the exception: it rejects with the parser's own error.
 */
package checkout

import app.async.ExecutorProvider
import app.async.JsonKind
import app.async.JsonObject
import core.JsonParser
import app.async.Response2
import app.async.Result
import core.SettledPromise
import app.async.ValueBase

class ResponseParser(
    val jsonParser: JsonParser
) {
    fun parseResponse(requestName: String, response: Response2, parse: (ValueBase) -> Any): SettledPromise<Any?> {
        // Returns a message naming the request when the JSON is not a map or when status or code
        // is missing or of the wrong type. Returns null when the shape is acceptable.
        val checkFormat: (ValueBase) -> String? = { json ->
            val obj = if (json.type == JsonKind.MAP) json as JsonObject else null
            when {
                obj == null -> "Map expected as response of request $requestName"
                obj.getStringOrNull("status") == null || obj.getIntegerOrNull("code") == null
                -> "Either Status or Code field is absent or of improper type in response on $requestName"
                else -> null
            }
        }

        val payload = response.body()?.readString()

        if (payload == null) {
            return ExecutorProvider.rejected(ResponseError(ConnectionLayoutBinding.noPayload, "No payload in response on $requestName"))
        }

        val json = jsonParser.parse(payload)
        if (json.hasError()) {
            return ExecutorProvider.rejected(
                ResponseError(ConnectionLayoutBinding.jsonSerializationError, "Error deserializing response on $requestName: ${json.error!!.message}")
            )
        }

        val formatError = checkFormat(json.value)
        if (formatError != null) {
            return ExecutorProvider.rejected(ResponseError(ConnectionLayoutBinding.dataFormatError, formatError))
        }

        // parse must return a Result. Any other return value makes this cast throw
        // ClassCastException instead of giving a rejected promise.
        val parseResult = parse(json.value) as Result<*>
        if (parseResult.hasError()) {
            return ExecutorProvider.rejected(parseResult.error!!)
        }

        // The status is checked last. For example, a 500 with a body that is not a map rejects as
        // dataFormatError, not as badStatusCode. A 500 with a well-formed body is still fully
        // parsed before it is rejected.
        return if (response.isSuccessful()) {
            ExecutorProvider.resolved(parseResult.value)
        } else {
            ExecutorProvider.rejected(ResponseError(ConnectionLayoutBinding.badStatusCode, "Bad status code on $requestName: ${response.code()}"))
        }
    }
}
