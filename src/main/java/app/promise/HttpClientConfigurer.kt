/*
 * Hook that adjusts an OkHttp client builder and returns the builder to use for the remaining
 * setup.
 */
package app.promise

import okhttp3.OkHttpClient

interface HttpClientConfigurer {
    fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder
}
