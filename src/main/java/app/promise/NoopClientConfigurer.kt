/*
 * A client configurer that returns the OkHttp builder unchanged and adds no settings.
 */
package app.promise

import okhttp3.OkHttpClient

class NoopClientConfigurer : HttpClientConfigurer {
    override fun configure(httpBuilder: OkHttpClient.Builder): OkHttpClient.Builder {
        return httpBuilder
    }
}
