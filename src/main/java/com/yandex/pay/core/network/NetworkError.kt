/*
 * Sealed Throwable hierarchy for request failures, where each subtype builds its message around
 * the request id. ServerError puts a nullable message into a string template, so a null message
 * shows up as the text null.
 */
package com.yandex.pay.core.network

internal sealed class NetworkError(
    message: String,
) : Throwable(message) {

    internal class ServerError(requestId: String, message: String?) :
        NetworkError(
            "Error communicating with the server for requestId: " +
                "$requestId. Error message: $message"
        )

    internal class NoData(requestId: String) :
        NetworkError("Empty response body for requestId: $requestId")

    internal class BadCode(requestId: String, code: Int) :
        NetworkError("Server responded with code $code for requestId: $requestId")
}
