/*
 * Requests the user's saved cards from the active payment system and hands the result to a
 * callback. The response goes through UserCardsFetcher, and an analytics event is tied to the
 * promise. The same completion is given to both the response handler and the error handler, so
 * either path can report back.
 */
package app.userdata

import app.async.NoOpCallback
import app.di.AppComponent
import app.flags.isFeatureEnabled
import checkout.Analytics
import checkout.UserCardsFetcher
import checkout.UserCardsRequest
import checkout.model.CardItem
import com.google.android.gms.internal.measurement.j7_2
import payment.flow.OrdersErrorHandler
import payment.flow.OrdersResponseHandler
import rm.q_2

class UserCardsLoader internal constructor(
  private val appComponent: AppComponent,
  private val featureFlags: j7_2,
) {

  fun loadUserCards(completion: (q_2<List<CardItem>>) -> Unit) {
    // With the flag off the completion is never called.
    if (!isFeatureEnabled(featureFlags)) {
      return
    }
    val holder = appComponent.paymentMethodsResolver.getActivePaymentSystem()
    val cardsApi = holder.api
    val cardsRequest = UserCardsRequest()
    val event = Analytics.EventFactory.createEvent("user_cards")
    val promise = cardsApi.client.execute(cardsRequest)
      .then(UserCardsFetcher(cardsApi))
    event.sendWhenDone(promise)
    promise
      .thenExecutor(OrdersResponseHandler(holder, completion))
      .thenResolved(NoOpCallback.INSTANCE, OrdersErrorHandler(holder, completion))
  }
}
