/*
 * Chooses how the OkHttp client is set up from a single flag.
 */
package app.promise

fun httpClientConfigurer(trustAll: Boolean): HttpClientConfigurer = when (trustAll) {
    true  -> TrustAllConfigurer()
    false -> NoopClientConfigurer()
}
