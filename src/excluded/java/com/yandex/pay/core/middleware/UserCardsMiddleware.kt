/*
 * Handles card-related actions in the middleware chain by tracking metrics events, driving
 * navigation through the router and loading cards from the repository. The add-card, 3-DS and
 * cards-navigation actions are handled here and returned without calling next. Fetch and refresh
 * actions are tracked and then passed on. CardsRequested starts a load and is also passed on. A
 * load ends as CardsLoaded, or on failure as the same error actions PaymentsMiddleware produces.
 */
package com.yandex.pay.core.middleware

import com.yandex.pay.core.actions.Action
import com.yandex.pay.core.actions.AddCardRequested
import com.yandex.pay.core.actions.AuthorizationRequired
import com.yandex.pay.core.actions.CardsLoaded
import com.yandex.pay.core.actions.CardsNavigation
import com.yandex.pay.core.actions.CardsRequested
import com.yandex.pay.core.actions.ClearPaymentState
import com.yandex.pay.core.actions.ClearUserCards
import com.yandex.pay.core.actions.Confirm3DSRequested
import com.yandex.pay.core.actions.ErrorOccurred
import com.yandex.pay.core.actions.FetchCardsRequested
import com.yandex.pay.core.actions.RefreshCards
import com.yandex.pay.core.actions.UserCardsAction
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.data.repository.UserCardsRepository
import com.yandex.pay.core.navigation.Router
import com.yandex.pay.core.navigation.Screen
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.pay.core.utils.ValidationException
import ja.PaymentError
import pa.MetricaEvent
import pa.YPayMetrica
import qa.Dispatch
import qa.Middleware
import qa.Next
import va.State

internal class UserCardsMiddleware(
    private val metrica: YPayMetrica,
    private val router: Router,
    private val userCardsRepository: UserCardsRepository
) : Middleware {
    /**
     * Does nothing when navigate is false. Otherwise openCards chooses between opening the cards
     * screen and going back.
     */
    private fun navigateCards(action: CardsNavigation) {
        if (action.navigate) {
            if (action.openCards) {
                router.openScreen(Screen.GetCards)
            } else {
                router.goBack()
            }
        }
    }

    /**
     * Maps errors the same way as PaymentsMiddleware.handleError, so a failed card load and a
     * failed payment produce identical ErrorOccurred or authorization actions.
     */
    private fun handleCardsError(error: Throwable, dispatch: Dispatch) {
        when (error) {
            is AuthorizationException -> dispatchAuthorizationError(dispatch)
            is ValidationException -> dispatch(
                ErrorOccurred(
                    PaymentError.RecoverableError(
                        Error(error.validationResult)
                    )
                )
            )
            else -> dispatch(
                ErrorOccurred(
                    PaymentError.FatalError(
                        ErrorDescriptor.from(error.localizedMessage),
                        null
                    )
                )
            )
        }
    }

    private fun dispatchAuthorizationError(dispatch: Dispatch) {
        dispatch(ClearPaymentState)
        dispatch(ClearUserCards)
        dispatch(AuthorizationRequired)
    }

    override fun handle(
        state: State,
        action: Action,
        next: Next,
        dispatch: Dispatch
    ): Action = when (action) {
        is AddCardRequested -> {
            metrica.track(MetricaEvent.AddCardTapped(action.source))
            router.replaceScreen(Screen.NewCardNumberBinding)
            // Returned without next, so later middleware never sees AddCardRequested.
            action
        }
        is Confirm3DSRequested -> {
            metrica.track(MetricaEvent.Open3DS)
            // The 3-DS URI carried by the action is passed into the screen. As with adding a card,
            // the chain stops here.
            router.replaceScreen(Screen.Confirm3DS(action.uri))
            action
        }
        is CardsNavigation -> {
            navigateCards(action)
            // The navigation decision is made entirely in navigateCards, and the action is not
            // forwarded.
            action
        }
        is FetchCardsRequested -> {
            // The event is tracked before next is called, so it is recorded no matter how later
            // middleware handles the action.
            metrica.track(MetricaEvent.FetchCardsEvent)

            next(state, action)
        }
        is UserCardsAction.FetchCard -> {
            metrica.track(MetricaEvent.FetchCardEvent)

            next(state, action)
        }
        is RefreshCards -> {
            metrica.track(MetricaEvent.RefreshCardsEvent)

            next(state, action)
        }
        is CardsRequested -> {
            // The load starts before next is called. Its result reaches the store only through
            // dispatch inside this callback.
            userCardsRepository.loadCards {
                it.onSuccess { cards ->
                    dispatch(CardsLoaded(cards))
                }
                // The success and failure branches are exclusive, so a single load dispatches
                // either CardsLoaded or the error actions.
                it.exceptionOrNull()?.let { error ->
                    handleCardsError(error, dispatch)
                }
            }
            // Unlike PaymentRequested in PaymentsMiddleware, CardsRequested keeps going down the
            // chain after the load starts.
            next(state, action)
        }
        else -> next(state, action)
    }
}
