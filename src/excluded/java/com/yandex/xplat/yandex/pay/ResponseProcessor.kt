/*
 * Turns a raw network response into a typed value in a fixed order: read the body, deserialize it,
 * check the status/code envelope, run the caller's parser, and last check the HTTP status. The
 * first step that fails rejects the promise with its own TransportError kind, or with the parser's
 * error, and later steps are skipped. extractResponse is the entry point and plugs in
 * validateResponseBody as the envelope check.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JSONSerializer
import com.yandex.xplat.common.NetworkResponse
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.identity
import com.yandex.xplat.common.rejected
import com.yandex.xplat.common.resolved

open class ResponseProcessor(private val serializer: JSONSerializer) {
    // Returns an error message when the body is not a map carrying both "status" and "code", otherwise null
    private fun validateResponseBody(responseBody: JSONItem, tag: String): String? {
        // A body that is not a map, e.g. a JSON array, fails here before any field is read.
        val map = responseBody.tryCastToMapItem() ?: return "Map expected as response of request $tag"
        val status = map.optionalString("status")
        val code = map.optionalInt("code")
        // Only the presence of both fields is required; their values are not checked here.
        if (status == null || code == null) return "Either Status or Code field is absent or of improper type in response on $tag"
        return null
    }

    private fun <T> processResponse(tag: String, response: NetworkResponse, validate: (JSONItem) -> String?, parse: (JSONItem) -> Result2<T>): Promise<T> {
        // A missing body gives payloadError; every message includes the tag so the failure names
        // its request.
        val body = identity(response.body()?.string()) ?: return rejected(TransportError.payloadError("No payload in response on $tag"))
        val deserializationResult = serializer.deserialize(body)
        if (deserializationResult.isError()) return rejected(TransportError.serializationError("Error deserializing response on $tag: ${deserializationResult.getError().message}"))
        val responseJSONItem = deserializationResult.getValue()
        
        // Validation runs before parse, so a body without status or code is rejected as
        // dataFormatError even if parse could handle it.
        validate(responseJSONItem)?.let {
            return rejected(TransportError.dataFormatError(it))
        }
        val typedResultMaybe = parse(responseJSONItem)
        return if (typedResultMaybe.isError()) {
            rejected(typedResultMaybe.getError())
        } else {
            // The status is checked only after a successful parse. An unsuccessful reply with a
            // well-formed body becomes badStatusCode, while one whose body fails to parse is
            // rejected with the parse error instead.
            if (response.isSuccessful()) {
                resolved(typedResultMaybe.getValue())
            } else {
                rejected(TransportError.badStatusCode("Bad status code on $tag: ${response.code()}"))
            }
        }
    }

    open fun <T> extractResponse(requestTag: String, response: NetworkResponse, parse: (JSONItem) -> Result2<T>): Promise<T> {
        return processResponse(requestTag, response, { responseBody -> validateResponseBody(responseBody, requestTag) }, parse)
    }
}
