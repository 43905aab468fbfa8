/*
 * Turns an HTTP response into a Promise of a parsed value by running a fixed chain of checks, each
 * rejecting with its own ApiError. The public parse method passes the status/code check and the
 * caller's parse lambda to the private pipeline. That pipeline checks in turn that a body exists,
 * that it deserializes, that the status fields are present, that the caller's parsing succeeds,
 * and finally that the HTTP status is a success.
 */
package app.payment

import app.payment.ApiError.ApiErrorFactory
import app.promise.Checks
import app.promise.HttpResponse
import app.promise.ItemConverter
import app.promise.JSONItem
import app.promise.Promise
import app.promise.Promises
import app.promise.Result3

open class ApiResponseParser(
    private val serializer: ItemConverter
) {

    /**
     * Returns null only when the JSON is a map with a string "status" and an integer "code";
     * otherwise it returns a message that parseResponse wraps as a data-format error.
     */
    private fun checkStatusFields(
        json: JSONItem,
        requestTag: String
    ): String? {
        val map = json.asMap() ?: return "Map expected as response of request $requestTag"
        val status = map.optString("status")
        val code = map.optInteger("code")
        return if (status != null && code != null) {
            null
        } else {
            "Either Status or Code field is absent or of improper type in response on $requestTag"
        }
    }

    private fun <T> parseResponse(
        requestTag: String,
        response: HttpResponse,
        validation: (JSONItem) -> String?,
        parse: (JSONItem) -> Result3<T>
    ): Promise<T> {
        val content = response.body()
        val body = Checks.orNull(content?.content)
        if (body == null) return Promises.reject(
            ApiErrorFactory.createNoPayloadError("No payload in response on $requestTag")
        )
        val result = serializer.deserialize(body)
        if (result.hasError()) {
            return Promises.reject(
                ApiErrorFactory.createJsonSerializationError(
                    "Error deserializing response on $requestTag: ${result.error.message}"
                )
            )
        }

        val json = result.value

        val statusError = validation(json)
        if (statusError != null) return Promises.reject(
            ApiErrorFactory.createDataFormatError(statusError)
        )

        val resultParsing = parse(json)
        if (resultParsing.hasError()) return Promises.reject(resultParsing.error)

        // The HTTP status is checked last, so a failing status rejects with a bad-status error
        // only after the body has parsed; a malformed error body rejects with the earlier parsing
        // error instead.
        return if (response.isSuccessful()) {
            Promises.resolve(resultParsing.value)
        } else {
            Promises.reject(
                ApiErrorFactory.createBadStatusError("Bad status code on $requestTag: ${response.statusCode}")
            )
        }

    }

    open fun <T> parse(
        requestTag: String,
        response: HttpResponse,
        parse: (JSONItem) -> Result3<T>
    ): Promise<T> {
        return parseResponse(requestTag, response, { checkStatusFields(it, requestTag) }, parse)
    }
}
