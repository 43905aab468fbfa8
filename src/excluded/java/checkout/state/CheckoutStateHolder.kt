/*
 * Keeps one LiveData per checkout state slice, each seeded with that slice's initial() value.
 * Observers get the read-only views, so slices change only through this holder. Callers set one
 * slice with a set method or several with update(), and every writer returns the holder so calls
 * can be chained.
 */
package checkout.state

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class CheckoutStateHolder {
    private val _generalState = MutableLiveData(GeneralState.initial())
    private val userCardsState = MutableLiveData(UserCardsState.initial())
    private val authorizationState = MutableLiveData(AuthorizationState.initial())
    private val orderDetailsState = MutableLiveData(OrderDetailsState.initial())
    private val checkoutState = MutableLiveData(CheckoutState.initial())
    private val cardBindingState = MutableLiveData(CardBindingState.initial())

    val generalState: LiveData<GeneralState> = _generalState
    val userCards: LiveData<UserCardsState> = userCardsState
    val authorization: LiveData<AuthorizationState> = authorizationState
    val orderDetails: LiveData<OrderDetailsState> = orderDetailsState
    val checkout: LiveData<CheckoutState> = checkoutState
    val cardBinding: LiveData<CardBindingState> = cardBindingState

    /**
     * Assignment goes through MutableLiveData.setValue, so it must run on the main thread, and
     * observers are notified even when the new state equals the old one.
     */
    fun setOrderDetails(value: OrderDetailsState): CheckoutStateHolder = apply {
        orderDetailsState.value = value
    }

    fun setUserCards(value: UserCardsState): CheckoutStateHolder = apply {
        userCardsState.value = value
    }

    fun setAuthorization(value: AuthorizationState): CheckoutStateHolder = apply {
        authorizationState.value = value
    }

    fun setCheckout(value: CheckoutState): CheckoutStateHolder = apply {
        checkoutState.value = value
    }

    fun setCardBinding(value: CardBindingState): CheckoutStateHolder = apply {
        cardBindingState.value = value
    }

    /**
     * A null argument leaves that slice unchanged, so update(checkoutState = x) writes only the
     * checkout slice and null can never be pushed through here. Slices are written in parameter
     * order, and each one's observers see its change separately, not as one combined event.
     */
    fun update(
        generalState: GeneralState? = null,
        userCards: UserCardsState? = null,
        authorization: AuthorizationState? = null,
        orderDetails: OrderDetailsState? = null,
        checkoutState: CheckoutState? = null,
        cardBindingState: CardBindingState? = null
    ): CheckoutStateHolder = apply {
        generalState?.let { _generalState.value = it }
        userCards?.let { userCardsState.value = it }
        authorization?.let { authorizationState.value = it }
        orderDetails?.let { orderDetailsState.value = it }
        // The parameter shares the property's name, so this. is needed to reach the LiveData
        // field.
        checkoutState?.let { this.checkoutState.value = it }
        cardBindingState?.let { this.cardBindingState.value = it }
    }
}
