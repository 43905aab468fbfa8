/*
 * Closed set of network failures: no payload, a transport failure with its own message, or a bad
 * code, where code 500 gives "Server responded with code 500".
 */
package com.yandex.xplat.common

sealed class NetworkError(message: String, platformError: Throwable? = null) : YSError(message, platformError) {
    object NetworkErrorNoData : NetworkError("No payload in network response")
    class NetworkErrorTransportFailure(message: String) : NetworkError(message)
    class NetworkErrorBadCode(val code: Int) : NetworkError("Server responded with code $code")
}
