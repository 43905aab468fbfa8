/*
 * Exposes two payment calls, challenge submission and status fetch, over one ResponseHandler. The
 * factory wraps the HTTP client so that each request carries the bearer token, and
 * ResponseErrorHandler turns 3DS status bodies into errors. Each call parses its JSON into a typed
 * result and returns it as a Promise.
 */
package payment.challenge

import app.payment.BearerTokenInterceptor
import app.payment.BindingResult
import app.payment.CardPaymentResponse
import app.payment.CheckPaymentRequest
import app.payment.ResponseHandler
import app.payment.StatusRequest
import app.promise.HttpClient
import app.promise.InterceptingClient
import app.promise.ItemConverter
import app.promise.Promise
import app.promise.RequestInterceptor
import kotlin.jvm.JvmStatic

class PaymentApi(private val networkService: ResponseHandler) {

    companion object PaymentApiFactory {
        @JvmStatic
        fun create(
            network: HttpClient,
            serializer: ItemConverter,
            passportToken: String?,
        ): PaymentApi {
            // The token is nullable and is handed to the interceptor as it is given.
            val tokenInterceptor = BearerTokenInterceptor(passportToken)
            val interceptingClient = InterceptingClient(
                network,
                mutableListOf<RequestInterceptor>(tokenInterceptor)
            )
            // This handler decides which response bodies count as failures, even on responses that
            // otherwise succeed.
            val responseErrorHandler = ResponseErrorHandler()
            val networkService = ResponseHandler(
                interceptingClient,
                serializer,
                responseErrorHandler,
            )

            return PaymentApi(networkService)
        }
    }

    fun submitChallenge(request: CheckPaymentRequest): Promise<CardPaymentResponse> {
        return networkService.execute(request, CardPaymentResponse::fromJsonItem)
    }

    /**
     * The status request uses the same token and error handling as submitChallenge but parses the
     * body into a BindingResult.
     */
    fun fetchStatus(request: StatusRequest): Promise<BindingResult> {
        return networkService.execute(request, BindingResult::fromJsonItem)
    }
}
