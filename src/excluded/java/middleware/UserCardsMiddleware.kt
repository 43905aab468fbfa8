/*
 * Drives card binding and card-list loading. Binding actions record analytics and switch screens:
 * the bind form, the 3-D Secure page, and the redirect after the outcome. Fetch-related actions
 * are logged and passed on. A ValidationOutcome triggers an asynchronous card load. Its result is
 * dispatched either as a CardListEvent, which CardSelectionMiddleware turns into a selection, or
 * as an error mapped the same way as in PaymentMiddleware.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import pay.analytics.EventSink
import metrica.MetricaEvent.CardBindingStarted
import metrica.MetricaEvent.CardBinding3dsRequired
import metrica.MetricaEvent.CardBindingSuccess
import metrica.MetricaEvent.FetchCard
import metrica.MetricaEvent.FetchCardFinished
import app.navigation.ScreenRouter
import app.navigation.PaymentScreen
import checkout.state.CheckoutStateHolder
import app.payment.card.Action
import app.payment.card.CardEvent
import app.payment.card.CardListEvent
import app.payment.card.CardSync
import app.payment.card.CardsListOrigin
import app.payment.card.PaymentOutcome
import app.payment.card.Pending
import app.payment.card.UriResult
import app.payment.card.ValidationOutcome
import app.payment.card.ErrorEvent
import app.payment.card.Timeout
import app.payment.card.Opened
import app.payment.card.Loading
import errors.ValidationErrors
import validation.ValidationFailedException
import validation.UnauthorizedException
import repositories.UserCardsRepository
import checkout.PayResult
import checkout.ErrorCode

class UserCardsMiddleware(
    private val metrica: EventSink,
    private val router: ScreenRouter,
    private val userCardsRepository: UserCardsRepository
) : Middleware {

    /**
     * Unauthorized failures restart sign-in through the reset actions, and validation failures
     * keep their code. Anything else is reported through its localized message wrapped as
     * validation errors.
     */
    private fun dispatchError(
        error: Throwable,
        dispatch: ActionListener
    ) {
        when (error) {
            is UnauthorizedException -> {
                dispatchResetActions(dispatch)
            }

            is ValidationFailedException -> {
                val result = PayResult.Error(ErrorCode(error.validationResult))
                val event = ErrorEvent(result)
                dispatch.onAction(event)
            }

            else -> {
                val errorMessage = error.localizedMessage
                val validationErrors = ValidationErrors.of(errorMessage)
                val result = PayResult.Token(validationErrors, null)
                val event = ErrorEvent(result)
                dispatch.onAction(event)
            }
        }
    }

    /**
     * Nothing happens unless the outcome screen was shown. On success the user goes to the payment
     * screen. On failure the router pops to its root, and the early return skips navigateTo.
     */
    private fun handleRedirect(action: PaymentOutcome) {
        if (action.wasShown) {
            val screen = if (action.success) {
                PaymentScreen.PaymentFragmentScreen
            } else {
                router.popToRoot()
                return
            }
            router.navigateTo(screen)
        }

    }

    /**
     * In SessionMiddleware, Opened clears session data and Loading opens the authorization screen,
     * so sign-in starts from empty storage.
     */
    private fun dispatchResetActions(dispatch: ActionListener) {
        dispatch.onAction(Opened)
        dispatch.onAction(Loading)
        dispatch.onAction(Timeout)
    }

    override fun handle(
        state: CheckoutStateHolder,
        action: Action,
        next: Next,
        dispatch: ActionListener
    ): Action {
        // Binding-start, 3-D Secure and outcome actions are consumed here. The rest reach next,
        // some after an analytics event.
        when (action) {
            is CardsListOrigin -> {
                metrica.onEvent(CardBindingStarted(action.fromCardsList))
                router.replaceWith(PaymentScreen.BindCardScreen)
                return action
            }

            is UriResult -> {
                metrica.onEvent(CardBinding3dsRequired)
                router.replaceWith(PaymentScreen.UriScreen(action.uri))
                return action
            }

            is PaymentOutcome -> {
                handleRedirect(action)
                return action
            }

            is Pending -> {
                metrica.onEvent(CardBindingSuccess)
                return next.proceed(state, action)
            }

            is CardSync -> {
                metrica.onEvent(FetchCard)
                return next.proceed(state, action)
            }

            is CardEvent -> {
                metrica.onEvent(FetchCardFinished)
                return next.proceed(state, action)
            }

            is ValidationOutcome -> {
                // The load reports back through a callback, so the CardListEvent or error arrives
                // as a separate dispatch that may come after ValidationOutcome has already moved
                // down the chain.
                userCardsRepository.loadCards { result ->
                    result.onSuccess { cards ->
                        val event = CardListEvent(cards)
                        dispatch.onAction(event)
                    }
                    result.onFailure { error ->
                        dispatchError(error, dispatch)
                    }
                }
                // Unlike OrderDetailsEvent in PaymentMiddleware, this action is forwarded as well
                // as acted on.
                return next.proceed(state, action)
            }

            else -> {
                return next.proceed(state, action)
            }
        }
    }

}
