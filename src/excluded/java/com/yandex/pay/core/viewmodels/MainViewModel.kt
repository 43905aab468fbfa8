/*
 * Coordinates one payment flow. Creating it dispatches StartPayment to the store and clearing it
 * dispatches DisposePayment, while a router handles screens and the final result. Order details
 * must be restored from an intent or bundle before orderDetails or saveOrderState is read, or
 * requireNotNull throws. Loading combines two store states. Success, cancel and validation failure
 * each finish the router with a result and then report an analytics event. Child screens such as
 * the cards list reach the store and navigation through this class.
 */
package com.yandex.pay.core.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.actions.AddCardRequested
import com.yandex.pay.core.actions.AuthorizationRequired
import com.yandex.pay.core.actions.ClearPaymentState
import com.yandex.pay.core.actions.ClearUserCards
import com.yandex.pay.core.actions.DisposePayment
import com.yandex.pay.core.actions.ResetPayment
import com.yandex.pay.core.actions.StartPayment
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentCheckoutResult
import com.yandex.pay.core.navigation.Navigator
import com.yandex.pay.core.navigation.Router
import com.yandex.pay.core.navigation.Screen
import com.yandex.pay.core.utils.StateRestoration
import analytics.AnalyticsTracker
import analytics.MetricaEvent
import stores.PaymentStore

internal class MainViewModel(
    application: Application,
    val store: PaymentStore,
    private val router: Router,
    private val postponeRunner: (Long, Runnable) -> Unit,
    private val metrica: AnalyticsTracker,
) : ApplicationViewModel(application) {

    val loading: LiveData<Boolean>

    val orderDetails: OrderDetails
        get() = requireNotNull(orderDetailsValue)

    private var orderDetailsValue: OrderDetails? = null

    init {
        store.dispatch(StartPayment)
        val loadingSource = MediatorLiveData<Boolean>()
        val orderState = store.states().loadingState()
        val cardsState = store.states().paymentState()
        // Ignores the emitted value and rereads both states through isLoading, so an update from
        // one source still takes the other into account.
        val updateLoading = { _: Boolean -> loadingSource.value = isLoading() }
        loadingSource.addSource(
            orderState.map { it.isLoading() },
            Observer { updateLoading(it) }
        )
        loadingSource.addSource(
            cardsState.map { it.isLoading() },
            Observer { updateLoading(it) }
        )
        // Starts at false and changes only once a source emits, even though isLoading reports true
        // while both states are still unset.
        loadingSource.value = false
        loading = loadingSource
    }

    fun restoreOrderFromIntent(intent: Intent) {
        // Throws if the intent carries no order details, so a null order is never stored.
        orderDetailsValue = StateRestoration.orderDetailsFromIntent(intent)!!
    }

    fun restoreOrderFromBundle(bundle: Bundle) {
        orderDetailsValue = StateRestoration.orderDetailsFromBundle(bundle)!!
    }

    /**
     * Hands the block to the injected runner unchanged, and that runner decides how the delay is
     * applied.
     */
    fun postpone(delay: Long, block: Runnable) = postponeRunner(delay, block)

    fun saveOrderState(bundle: Bundle) = StateRestoration.saveOrderDetails(bundle, orderDetails)

    fun setNavigator(navigator: Navigator) = router.attach(navigator)

    fun dispatchReturnFromCards(fromCardsList: Boolean) {
        // The flag goes straight into the action, and the cards list calls this with true.
        store.dispatch(AddCardRequested(fromCardsList))
    }

    fun cancelPayment() {
        router.finishWithResult(YandexPayResult.Cancelled)
        metrica.report(MetricaEvent.PaymentCancelled)
    }

    fun handleError(error: Error) {
        // The same reason goes into the result and, as text, into the analytics event.
        router.finishWithResult(YandexPayResult.Failure.Validation(error.reason()))
        metrica.report(MetricaEvent.PaymentFailed(error.reason().toString()))
    }

    // Stays true until both the order and the cards states are known to have finished loading.
    fun isLoading(): Boolean {
        val orderState = store.states().loadingState().value
        val cardsState = store.states().paymentState().value
        // For example, a finished order with a cards value still null gives true, and both states
        // reporting not loading gives false.
        return !(orderState?.isLoading() == false
                && cardsState?.isLoading() == false)
    }

    override fun onCleared() {
        store.dispatch(DisposePayment)
        super.onCleared()
    }

    fun navigateBack() = router.goBack()

    fun openGetCards() = router.openScreen(Screen.GetCards)

    fun onPaymentSuccess(checkoutResultValue: PaymentCheckoutResult?) {
        // A null result finishes nothing and reports nothing, so the flow stays open.
        if (checkoutResultValue != null) {
            router.finishWithResult(
                YandexPayResult.Success(
                    checkoutResultValue.paymentToken(),
                    checkoutResultValue.paymentMethodInfo(),
                    checkoutResultValue.orderId(),
                    checkoutResultValue.paymentDetails()
                )
            )
            metrica.report(MetricaEvent.PaymentSucceeded)
        }
    }

    fun resetPayment() = store.dispatch(ResetPayment)

    fun handleBack() {
        // Goes back only when the router is attached. A detached router makes this call do
        // nothing.
        if (!router.isAttached()) {
            return
        }

        navigateBack()
    }

    /**
     * Detaches the router. handleBack checks isAttached before it goes back.
     */
    fun closeFlow() = router.detach()

    fun resetState() {
        // Both clears are dispatched before AuthorizationRequired, so sign-in is requested only
        // after the payment state and the user's cards have been cleared.
        store.dispatch(ClearPaymentState)
        store.dispatch(ClearUserCards)
        store.dispatch(AuthorizationRequired)
    }

    class Factory(
        private val application: Application,
        private val store: PaymentStore,
        private val router: Router,
        private val postponeRunner: (Long, Runnable) -> Unit,
        private val metrica: AnalyticsTracker,
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds only MainViewModel and passes each dependency through unchanged.
            return (if (modelClass == MainViewModel::class.java) MainViewModel(
                application,
                store,
                router,
                postponeRunner,
                metrica
            ) else null) as T
        }
    }
}
