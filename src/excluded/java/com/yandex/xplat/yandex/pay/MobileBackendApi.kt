/*
 * Client for the mobile backend. create wires a network client, four request interceptors, a
 * serializer and an error parser into one NetworkService. Each API method passes a request and a
 * response decoder to that service and gets back a Promise.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.NetworkClient
import com.yandex.xplat.common.NetworkIntermediate
import com.yandex.xplat.common.Promise
import com.yandex.xplat.common.Serializer

internal open class MobileBackendApi(
    private val networkService: NetworkService
) {
    companion object {
        @JvmStatic
        fun create(
            network: NetworkClient,
            serializer: Serializer,
            serviceToken: String,
            authorizationProvider: () -> Promise<AuthorizationToken>,
            platform: ClientPlatform,
            version: String,
            forceCVV: Boolean,
            passportToken: String?
        ): MobileBackendApi {
            // This interceptor pairs the authorization provider with the service token. The other
            // three carry the platform and version, the CVV flag and the optional passport token.
            // All four go to NetworkIntermediate in the order of this list.
            val networkInterceptor = MobileBackendNetworkInterceptor(authorizationProvider, serviceToken)
            val clientPlatformInterceptor = ClientPlatformInterceptor(platform, version)
            val forceCVVInterceptor = ForceCvvInterceptor(forceCVV)
            val clientPassportTokenInterceptor = PassportTokenInterceptor(passportToken)
            val networkIntermediate = NetworkIntermediate(
                network,
                listOf(networkInterceptor, clientPlatformInterceptor, forceCVVInterceptor, clientPassportTokenInterceptor)
            )
            val errorParser = ErrorParser()
            val networkService = NetworkService(
                networkIntermediate,
                serializer,
                errorParser
            )
            return MobileBackendApi(networkService)
        }
    }

    open fun verifyBinding(request: BindingVerificationRequest): Promise<VerifyBindingResponse> {
        // The lambda decodes the response JSON into a VerifyBindingResponse.
        return networkService.performRequest(request) { json ->
            VerifyBindingResponse.fromJsonItem(json)
        }
    }
}
