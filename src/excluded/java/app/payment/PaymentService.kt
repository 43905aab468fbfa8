/*
 * Fetches an operation as a PurchaseToken through a ResponseHandler. The create factory wraps the
 * HttpClient in an InterceptingClient with four interceptors, listed as authorization, platform
 * header, force-CVV and bearer token. It pairs that client with the ItemConverter and an
 * ErrorResponseProcessor.
 */
package app.payment

import app.promise.HttpClient
import app.promise.InterceptingClient
import app.promise.ItemConverter
import app.promise.Promise
import kotlin.jvm.JvmStatic

/**
 * The constructor is internal, so outside the module instances come only from create.
 */
class PaymentService internal constructor(private val networkService: ResponseHandler) {
    fun fetchOperation(request: OperationRequest): Promise<PurchaseToken> {
        return networkService.execute(request, OperationResultParser)
    }

    companion object {
        @JvmStatic
        fun create(
            network: HttpClient,
            serializer: ItemConverter,
            serviceToken: String,
            authorizationProvider: () -> Promise<Credentials?>,
            platform: Platform,
            version: String,
            forceCVV: Boolean,
            passportToken: String?
        ): PaymentService {
            // authorizationProvider is handed over as a function, so create itself never calls it.
            val client = InterceptingClient(
                network,
                mutableListOf(
                    AuthorizedInterceptor(
                        authorizationProvider,
                        serviceToken
                    ),
                    PlatformHeaderInterceptor(platform, version),
                    ForceCvvInterceptor(forceCVV),
                    BearerTokenInterceptor(passportToken)
                )
            )
            return PaymentService(
                ResponseHandler(
                    client,
                    serializer,
                    ErrorResponseProcessor()
                )
            )
        }
    }
}
