/*
 * Runs one HTTPS request described by b, using the timeouts, caching, redirect and socket settings
 * of client a, and packs the outcome into a Response instead of throwing. execute opens the
 * connection, rejects any non-HTTPS connection and applies headers and settings through
 * a(connection). It writes the body for POST, then reads status and headers, and builds two byte
 * arrays with e.a capped at the client's maxResponseSize. It always disconnects before returning.
 */
package io.appmetrica.analytics.network.impl

import androidx.annotation.VisibleForTesting
import io.appmetrica.analytics.network.internal.Call
import io.appmetrica.analytics.network.internal.NetworkClient
import io.appmetrica.analytics.network.internal.Request
import io.appmetrica.analytics.network.internal.Response
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class c_2 @VisibleForTesting constructor(
    val a: NetworkClient,
    val b: Request,
    val c: d
) : Call {

    constructor(client: NetworkClient, request: Request) :
        this(client, request, d())

    /**
     * Copies every request header, then each client setting that is non-null; a null setting
     * leaves the connection's default in place. addRequestProperty appends rather than replaces,
     * so a repeated header key is sent twice. All of this must happen before the connection is
     * used, because URLConnection rejects these calls once connected.
     */
    fun a(connection: HttpsURLConnection) {
        b.headers.forEach {
            connection.addRequestProperty(it.key, it.value)
        }
        a.readTimeout?.also { connection.readTimeout = it }
        a.connectTimeout?.also { connection.connectTimeout = it }
        a.useCaches?.also { connection.useCaches = it }
        a.instanceFollowRedirects?.also { connection.instanceFollowRedirects = it }
        connection.requestMethod = b.method
        a.sslSocketFactory?.also { connection.sslSocketFactory = it }
    }

    override fun execute(): Response {
        // A malformed URL or a failed openConnection returns at once with the throwable, since
        // there is no connection to disconnect.
        val connection = runCatching {
            URL(b.url).openConnection()
        }.getOrElse { return Response(it) }
        if (connection !is HttpsURLConnection) {
            return Response(IllegalArgumentException("Connection created for ${b.url} does not represent https connection"))
        }

        // These defaults are what the Response reports if a later step throws. For example, if
        // responseCode fails, it gets statusCode 0, empty arrays and isSuccessful false.
        var responseErrorBytes = ByteArray(0)
        var responseBytes = ByteArray(0)
        var exception: Throwable? = null
        var isSuccessful = false
        var statusCode = 0
        var originalHeaders: Map<String, List<String>>? = null
        var requestUrl: String? = null
        try {
            a(connection)

            // Only the exact string "POST" sends a body. doOutput must be set before outputStream
            // is requested.
            if (b.method == "POST") {
                connection.doOutput = true
                connection.outputStream?.use { os ->
                    os.write(b.body)
                    os.flush()
                }
            }

            statusCode = connection.responseCode
            originalHeaders = connection.headerFields
            responseBytes = e.a(a.maxResponseSize.toLong(), a_2(connection))
            responseErrorBytes = e.a(a.maxResponseSize.toLong(), b_2(connection))
            requestUrl = connection.url.toString()
            // true means every step completed without throwing, not that the HTTP status was 2xx.
            // A 404 that was read fully still gives true.
            isSuccessful = true
        } catch (e: Throwable) {
            exception = e
        }
        // Runs on both paths. A disconnect failure is swallowed, so it never replaces the
        // exception already captured.
        try {
            connection.disconnect()
        } catch (e: Throwable) {
            // Ignored
        }
        return Response(
            isSuccessful,
            statusCode,
            responseBytes,
            responseErrorBytes,
            originalHeaders,
            exception,
            requestUrl
        )
    }
}
