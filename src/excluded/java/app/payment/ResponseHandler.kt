/*
 * Runs an HTTP request and turns its outcome into either a parsed value or a NetworkError. execute
 * first maps transport failures, then splits on HTTP success. A failing response becomes an error
 * built from its body. A successful one is deserialized, checked for an error payload, and then
 * handed to the caller's parse function. Every NetworkError passes through
 * errorProcessor.processError before it rejects the promise or fails the result.
 */
package app.payment

import app.promise.HttpClient
import app.promise.HttpRequest
import app.promise.HttpResponse
import app.promise.ItemConverter
import app.promise.JSONFormat
import app.promise.JSONItem
import app.promise.Promise
import app.promise.Promises
import app.promise.Result3
import app.promise.failure
import app.promise.success
import app.promise.toDeferred

internal class ResponseHandler(
    private val network: HttpClient,
    private val serializer: ItemConverter,
    private val errorProcessor: ErrorProcessor
) {

    /**
     * Transport errors become transportFailure before the response is examined. A successful
     * status with a null body rejects with noPayload and never reaches parse.
     */
    fun <T> execute(request: HttpRequest, parse: (JSONItem) -> Result3<T>): Promise<T> =
        network.execute(request).flatMapError {
            NetworkError.transportFailure(it).reject()
        }.flatMap { response ->
            if (response.isSuccessful().not()) {
                buildErrorFromResponse(response).reject()
            } else {
                // The response was successful, but we still need to check if the body was provided.
                with(response.body()) {
                    when {
                        this == null -> NetworkError.noPayload().reject()
                        else -> this.content.parseResponseBody(parse).toDeferred()
                    }
                }
            }
        }

    /**
     * Picks the most specific error. A null body gives badStatusCode "empty body", so a 404 yields
     * "Bad status code: 404: empty body". An unparsable body gives badStatusCode quoting the body
     * and the parse error. Parsed JSON goes to processErrorBody, and only when that returns null
     * is a generic badStatusCode built, quoting both the body and the JSON.
     */
    private fun buildErrorFromResponse(response: HttpResponse) =
        with(response.body()) {
            if (this == null) {
                NetworkError.badStatusCode(response.code, "empty body")
            } else {
                with(serializer.deserialize(content)) {
                    if (hasError()) {
                        // Could not parse the response body.
                        NetworkError.badStatusCode(
                            response.code,
                            "Failed to parse error body: \"$content\", error: \"${error.message}\""
                        )
                    } else {
                        // Successfully parsed JSON. If we could extract error - just return it.
                        with(errorProcessor.processErrorBody(value)) {
                            this ?: NetworkError.badStatusCode(
                                response.code,
                                "Failed to extract error body: \"$content\", json: \"${value.format()}\""
                            )
                        }
                    }
                }
            }
        }


    /**
     * Three stages can each fail in turn: deserializing the string, processBody finding an error
     * payload, and the caller's parse.
     */
    private fun <T> String.parseResponseBody(parse: (JSONItem) -> Result3<T>): Result3<T> =
        with(serializer.deserialize(this)) {
            if (hasError()) {
                NetworkError.deserializationFailure(error).failureResult()
            } else {
                with(this.value) {
                    val networkError = errorProcessor.processBody(this)
                    if (networkError != null) {
                        // This could be an error response even though the HTTP code is 200.
                        networkError.failureResult()
                    } else {
                        parse(this).run {
                            if (hasError()) {
                                // this@with is the deserialized JSON value, not the parse result
                                // that run made the receiver.
                                NetworkError.parseFailure(this@with, error).failureResult()
                            } else {
                                value.success()
                            }
                        }
                    }
                }
            }
        }


    /**
     * Both helpers pass the error through processError and use its result, not the original
     * NetworkError, as the failure.
     */
    private fun <T> NetworkError.reject(): Promise<T> = Promises.reject(errorProcessor.processError(this))

    private fun <T> NetworkError.failureResult(): Result3<T> = errorProcessor.processError(this).failure()
}
