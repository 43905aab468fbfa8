/*
 * Retries each API call across the servers that ServerRotation offers, letting it route every
 * attempt and charging failures to the current server. Requests to hosts outside the rotation pass
 * through once. A response whose code isServerResponse accepts ends the loop. Other codes and
 * non-timeout IO errors draw from a budget of 10, and timeouts draw from a separate budget of 5.
 * When either budget runs out, the last response is returned or the error is rethrown. A
 * LastAttempt tag, if the caller attached one, receives the request finally sent and an attempt
 * number.
 */
package ru.dalmenix.search2.client.api

import android.util.Log

import java.io.IOException
import java.net.HttpURLConnection
import java.net.SocketTimeoutException

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ServerRotationInterceptor(private val serverRotation: ServerRotation?) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // With no rotation the loop still runs and retries the original request unchanged.
        if (serverRotation != null && !serverRotation.containsDomainOf(request.url.host)) {
            return chain.proceed(request)
        }
        // Null unless the caller tagged the request with a LastAttempt; when null, every set call
        // below does nothing.
        val lastAttempt = request.tag(LastAttempt::class.java)
        var lastAttemptRequest: Request? = null
        // Timeouts use their own budget; other failures and non-server responses use attemptCounter
        var attemptCounter = 10
        var globalAttemptsCount = 5
        var response: Response
        while (true) {
            // Read on each pass, so an earlier setServerError can move this attempt to another
            // server.
            val serverUrl = serverRotation?.currentServerUrl
            val overridenServerRequest = requestOnServer(request, serverUrl)
            lastAttemptRequest = overridenServerRequest
            Log.d("TaborHttpClient", "Call request: $overridenServerRequest")
            try {
                response = chain.proceed(overridenServerRequest)
                Log.d("TaborHttpClient", "Call responded: $overridenServerRequest")
                attemptCounter--
                if (isServerResponse(response.code)) {
                    break
                }
                // Passes the attempts used so far. A first 503 gives 10 - 9 + 0 = 1, which
                // ServerRotation ignores. A second gives 2, which reaches SWITCH_SERVER_ATTEMPTS
                // and moves to the next server.
                setServerError(
                    serverUrl,
                    10 - attemptCounter + (5 - globalAttemptsCount)
                )
                // The tenth rejected response is returned as it is, with its body still open for
                // the caller.
                if (attemptCounter <= 0) {
                    break
                }
                // Closes the rejected body before the next proceed so its connection is released.
                response.body?.close()
            } catch (e: IOException) {
                // A cancelled call is rethrown at once and never retried.
                if (chain.call().isCanceled()) {
                    throw e
                }
                Log.e("TaborHttpClient", "Call failure: $overridenServerRequest - $e")
                // Counted before this failure's decrement: the first timeout reports 0 and the
                // third reports 2.
                setServerError(
                    serverUrl,
                    10 - attemptCounter + (5 - globalAttemptsCount)
                )
                try {
                    Thread.sleep(100L)
                } catch (exc: InterruptedException) {
                    exc.printStackTrace()
                }
                // Timeouts spend only the budget of 5; other IO errors spend the shared budget of
                // 10.
                if (e is SocketTimeoutException) {
                    globalAttemptsCount--
                } else {
                    attemptCounter--
                }
                if (globalAttemptsCount <= 0 || attemptCounter <= 0) {
                    // Records the budget that ran out: after five timeouts 5 - 0 = 5, otherwise 10
                    // - attemptCounter.
                    if (globalAttemptsCount == 0) {
                        lastAttempt?.set(
                            overridenServerRequest,
                            5 - globalAttemptsCount
                        )
                    } else {
                        lastAttempt?.set(
                            overridenServerRequest,
                            10 - attemptCounter
                        )
                    }
                    throw e
                }
                continue
            }
        }
        // After success on the first try attemptCounter is 9, so the tag gets number 1.
        if (lastAttemptRequest != null) {
            lastAttempt?.set(
                lastAttemptRequest,
                10 - attemptCounter
            )
        }
        return response
    }

    /**
     * Leaves the request as it is when there is no rotation or no server URL.
     */
    private fun requestOnServer(request: Request, server: String?): Request {
        return if (serverRotation != null && server != null)
            request.newBuilder()
                .url(serverRotation.routeUrl(request.url, server))
                .build()
        else
            request
    }

    private fun setServerError(server: String?, attempts: Int) {
        if (server != null) {
            serverRotation?.setServerError(server, attempts)
        }
    }

    /**
     * Filled in by intercept, so the caller can read the request last sent and its attempt number.
     */
    internal class LastAttempt {
        var request: Request? = null
            private set
        var number = 0
            private set

        internal fun set(request: Request, number: Int) {
            this.request = request
            this.number = number
        }
    }


    companion object {
        @JvmStatic
        fun isServerResponse(code: Int): Boolean {
            return code == HttpURLConnection.HTTP_OK
                    || code == HttpURLConnection.HTTP_NOT_MODIFIED
                    || code == HttpURLConnection.HTTP_NOT_FOUND
                    || code == HttpURLConnection.HTTP_INTERNAL_ERROR //500
                    || code == HttpURLConnection.HTTP_BAD_GATEWAY //502
        }
    }
}
