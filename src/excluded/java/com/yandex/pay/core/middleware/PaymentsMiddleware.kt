/*
 * Catches PaymentRequested in the middleware chain and starts a payment through the repository. It
 * returns the action without passing it to next, while every other action goes on down the chain.
 * The repository callback turns the outcome into follow-up actions. Success with an OK validation
 * dispatches PaymentSucceeded and then a card reload. Other validation results and exceptions
 * become ErrorOccurred. An authorization failure clears payment and card state and then asks for
 * authorization.
 */
package com.yandex.pay.core.middleware

import com.yandex.pay.core.actions.Action
import com.yandex.pay.core.actions.AuthorizationRequired
import com.yandex.pay.core.actions.CardsRequested
import com.yandex.pay.core.actions.ClearPaymentState
import com.yandex.pay.core.actions.ClearUserCards
import com.yandex.pay.core.actions.ErrorOccurred
import com.yandex.pay.core.actions.PaymentRequested
import com.yandex.pay.core.actions.PaymentSucceeded
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.data.ValidationResult
import com.yandex.pay.core.data.repository.PaymentRepository
import com.yandex.pay.core.utils.AuthorizationException
import com.yandex.pay.core.utils.ErrorDescriptor
import com.yandex.pay.core.utils.ValidationException
import ja.PaymentError
import qa.Dispatch
import qa.Middleware
import qa.Next
import va.State

/**
 * Middleware which handles payment requested action and dispatches its result or error
 */
internal class PaymentsMiddleware(
    private val paymentRepository: PaymentRepository
) : Middleware {
    override fun handle(
        state: State,
        action: Action,
        next: Next,
        dispatch: Dispatch
    ): Action = when (action) {
        is PaymentRequested -> {
            // The outcome is reported only through dispatch from this callback, never through the
            // value that handle returns.
            paymentRepository.pay(action.params) {
                handleResult(it, dispatch, action)
            }
            // Because next is not called, later middleware never sees PaymentRequested.
            action
        }
        else -> next(state, action)
    }

    private fun handleResult(
        result: Result<ValidationResult>,
        dispatch: Dispatch,
        action: PaymentRequested
    ) {
        // A Result is either success or failure, so only one of the two blocks dispatches.
        result.onSuccess {
            if (it == ValidationResult.OK) {
                dispatch(PaymentSucceeded(action.params))
                // The card list is reloaded after a successful payment. UserCardsMiddleware
                // handles this CardsRequested by calling loadCards.
                dispatch(CardsRequested(invalidated = false))
            } else {
                // A non-OK validation result is wrapped in an exception so that it follows the
                // same recoverable-error path as a thrown ValidationException.
                handleError(ValidationException(it), dispatch)
            }
        }
        result.exceptionOrNull()?.let {
            handleError(it, dispatch)
        }
    }

    private fun handleError(error: Throwable, dispatch: Dispatch) {
        // Authorization failures reset state, and validation failures become recoverable errors.
        // Any other throwable becomes a fatal error built from its localized message.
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
        // These three actions are dispatched in this order: payment state and cards are cleared
        // before AuthorizationRequired.
        dispatch(ClearPaymentState)
        dispatch(ClearUserCards)
        dispatch(AuthorizationRequired)
    }
}
