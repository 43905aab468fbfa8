/*
 * Coordinates a payment checkout screen. It relays user actions and checkout outcomes to a
 * ScreenRouter as PayResult values, reports success, cancel and failure to an EventSink, and
 * dispatches lifecycle actions to a shared ActionStore. The ready LiveData is recomputed from the
 * store's order details and user cards whenever either one's progress flag changes. Checkout
 * arguments must be read from an Intent or a Bundle before checkoutArgs or saveState is used,
 * because the getter requires a non-null value. Navigation works through a Navigator bound by
 * setNavigator and released by dismissAll.
 */
package app.viewmodels

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.map
import app.navigation.Navigator
import app.navigation.PaymentScreen
import app.navigation.ScreenRouter
import app.payment.card.CardsListOrigin
import app.payment.card.Hidden
import app.payment.card.Loading
import app.payment.card.Opened
import app.payment.card.Started
import app.payment.card.Stopped
import app.payment.card.Timeout
import app.resources.PayResult
import app.store.ActionStore
import checkout.ErrorCode
import checkout.PaymentCard2
import checkout.PaymentSheet
import pay.analytics.EventSink
import pay.analytics.PayEvent.PayCancel
import pay.analytics.PayEvent.PayFailure
import pay.analytics.PayEvent.PaySuccess
import validation.CheckoutArgsCodec

class MainViewModel(
    application: Application,
    val store: ActionStore,
    private val router: ScreenRouter,
    private val postponeRunner: (Long, Runnable) -> Unit,
    private val metrica: EventSink,
) : BaseViewModel(application) {

    /**
     * Dispatches Stopped as soon as the view model is built, while onCleared dispatches Started,
     * so the store sees these two actions at the start and end of the view model's lifetime.
     */
    init {
        store.dispatch(Stopped)
    }

    /**
     * Each source maps a store LiveData to its progress flag. A change from either one recomputes
     * the value from both current states through isCheckoutAllowed rather than from the emitted
     * flag, and the value stays false until a source emits.
     */
    val ready: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val orderDetails = store.state.orderDetails
        val userCards = store.state.userCards
        val updateReady: (Boolean) -> Unit = { value = isCheckoutAllowed() }
        addSource(orderDetails.map { it.isValidating }, updateReady)
        addSource(userCards.map { it.isLoading }, updateReady)
        value = false
    }

    /**
     * Holds the parsed checkout arguments and stays null until readArgsFromIntent or
     * readArgsFromBundle runs.
     */
    private var checkoutArgsField: PaymentSheet? = null
    /**
     * Writes checkoutArgs into the bundle, so it throws if no arguments have been read yet;
     * readArgsFromBundle reads them back on restore.
     */
    fun saveState(bundle: Bundle) = CheckoutArgsCodec.saveToBundle(bundle, checkoutArgs)

    /**
     * A null result is ignored, so no result is sent and no event is recorded; otherwise the card
     * fields are copied into PayResult.Success and the success event follows the router call.
     */
    fun onCheckoutResult(checkoutResultValue: PaymentCard2?) {
        checkoutResultValue?.let {
            router.sendResult(
                PayResult.Success(
                    paymentToken = it.paymentToken,
                    paymentMethodType = it.paymentMethodType,
                    lastFourDigits = it.lastFourDigits,
                    cardNetwork = it.cardNetwork,
                )
            )
            metrica.onEvent(PaySuccess)
        }
    }

    fun setFromCardsList(fromCardsList: Boolean) {
        store.dispatch(CardsListOrigin(fromCardsList))
    }

    fun onRetry() {
        store.dispatch(Hidden)
    }

    fun onClose() {
        router.sendResult(PayResult.Completed)
        metrica.onEvent(PayCancel)

    }

    /**
     * Pops to root only when the router has no bound navigator; with one bound, this does nothing.
     */
    fun onBackPressed() {
        if (router.hasNavigator().not()) {
            goBack()
        }
    }

    /**
     * The numeric error code goes into the validation-error result and, as text, into the failure
     * event.
     */
    fun onError(error: ErrorCode) {
        router.sendResult(PayResult.PayError.ValidationError(error.code))
        metrica.onEvent(PayFailure(error.code.toString()))
    }

    // false only when order details and user cards are both present and neither is still in progress
    fun isCheckoutAllowed(): Boolean {
        // Example: if orderDetails is not validating but the cards are still loading, this gives
        // true and the next line false, so true && false is false, and negated the method returns
        // true.
        val orderDetails = store.state.orderDetails.value?.isValidating?.not() ?: false
        val payments = store.state.userCards.value?.isLoading?.not() ?: false
        return (orderDetails && payments).not()
    }

    fun dismissAll() = router.unbind()

    fun goBack() {
        router.popToRoot()
    }

    fun setNavigator(navigator: Navigator) {
        router.bind(navigator)
    }

    /**
     * Dispatches Started before the superclass cleanup runs.
     */
    override fun onCleared() {
        store.dispatch(Started)
        super.onCleared()
    }

    /**
     * Dispatches the three actions in this fixed order, one after another.
     */
    fun resetState() {
        store.dispatch(Opened)
        store.dispatch(Loading)
        store.dispatch(Timeout)
    }

    fun readArgsFromIntent(intent: Intent) {
        // The !! throws if the codec returns null for this intent, so missing arguments fail here
        // rather than later in checkoutArgs.
        checkoutArgsField = CheckoutArgsCodec.fromIntent(intent)!!
    }

    fun readArgsFromBundle(bundle: Bundle) {
        checkoutArgsField = CheckoutArgsCodec.fromBundle(bundle)!!
    }

    fun postpone(delay: Long, block: Runnable) {
        // Delegates to the injected runner, so the thread and timing of the block are decided by
        // whoever built the view model.
        postponeRunner(delay, block)
    }

    fun openDetails() {
        router.navigateTo(PaymentScreen.PaymentFragmentScreen)
    }

    /**
     * Builds MainViewModel from the injected dependencies for a ViewModelProvider; only
     * MainViewModel's class is matched to a constructed instance.
     */
    class Factory(
        private val application: Application,
        private val store: ActionStore,
        private val router: ScreenRouter,
        private val postponeRunner: (Long, Runnable) -> Unit,
        private val metrica: EventSink,
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return when (modelClass) {
                MainViewModel::class.java -> MainViewModel(
                    application,
                    store,
                    router,
                    postponeRunner,
                    metrica,
                )
                else -> null
            } as T
        }
    }

    /**
     * Requires that arguments were read first, and requireNotNull throws IllegalArgumentException
     * otherwise.
     */
    val checkoutArgs: PaymentSheet
        get() = requireNotNull(checkoutArgsField)
}
