/*
 * Builds a CheckoutClient whose HttpClient is wrapped in an InterceptingClient holding
 * OAuthInterceptor and DefaultUidInterceptor, in that list order, and whose responses go through
 * an ApiResponseParser built on the ItemConverter.
 */
package app.payment

import app.promise.HttpClient
import app.promise.InterceptingClient
import app.promise.ItemConverter

internal class CheckoutClientFactory(
    private val network: HttpClient,
    private val serializer: ItemConverter
) {
    fun create(
        oauthToken: String,
        defaultUid: Int?
    ): CheckoutClient {
        // A null defaultUid is passed on unchanged to DefaultUidInterceptor.
        val client = InterceptingClient(
            network,
            mutableListOf(
                OAuthInterceptor(oauthToken),
                DefaultUidInterceptor(defaultUid)
            )
        )
        return CheckoutClient(
            client,
            ApiResponseParser(serializer)
        )
    }
}
