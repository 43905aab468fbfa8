/*
 * Holds the order details and navigator used by the payment flow's handlers, and builds the cards
 * API at construction. The init block picks one of two base addresses from envId and runs a
 * NetworkClient through a Chain of an auth interceptor and a pass-through interceptor. It then
 * pairs that chain with a ResponseParser that shares the client's JsonSerializer.
 */
package payment.flow

import ru.dalmenix.search2.features.profile_day.Navigator
import checkout.model.SheetParams
import app.async.Chain
import app.async.Interceptor2
import app.async.JsonSerializer
import app.async.NetworkClient
import app.async.NetworkConfig
import checkout.AuthInterceptor
import checkout.CardsRequestContext
import checkout.PassThroughInterceptor
import checkout.ResponseParser
import java.net.URL

class PaymentController(
    token: String,
    config: NetworkConfig,
    envId: Int,
    val orderDetails: SheetParams,
    val navigator: Navigator
) {
    val api: CardsRequestContext

    init {
        val serializer = JsonSerializer()
        // Only an envId of 1 or 2 is accepted, and any other value, such as 0, throws from the
        // constructor.
        val baseUrl = when (envId) {
            1 -> "https://pay.yandex.ru/"
            2 -> "https://sandbox.pay.yandex.ru/"
            else -> throw NullPointerException()
        }
        api = NetworkClient(URL(baseUrl), config, serializer).let { client ->
            val interceptors = listOf<Interceptor2>(AuthInterceptor(token), PassThroughInterceptor())
            val networkChain = Chain(client, interceptors)
            CardsRequestContext(networkChain, ResponseParser(serializer))
        }
    }
}
