/*
 * Starts a payment for each OrderDetailsEvent and turns the asynchronous outcome into further
 * actions. The event itself is consumed. The repository callback later dispatches one of three
 * things: the order details plus a ValidationOutcome when the result is OK, an ErrorEvent, or a
 * reset sequence when the user is unauthorized.
 */
package middleware

import store.ActionListener
import store.Middleware
import store.Next
import kotlin.Result
import repositories.PaymentRepository
import app.payment.card.Action
import app.payment.card.Loading
import app.payment.card.Timeout
import app.payment.card.OrderDetailsEvent
import app.payment.card.DetailsEvent
import app.payment.card.ValidationOutcome
import app.payment.card.ErrorEvent
import app.payment.card.Opened
import checkout.ErrorCode
import checkout.PayResult
import checkout.ValidationDetail
import validation.UnauthorizedException
import validation.ValidationFailedException
import errors.ValidationErrors
import checkout.state.CheckoutStateHolder

class PaymentMiddleware(
    private val paymentRepository: PaymentRepository,
) : Middleware {

    /**
     * A success value other than OK is wrapped in ValidationFailedException, so it goes through
     * the same error mapping as a thrown failure.
     */
    private fun handlePaymentResult(
        result: Result<ValidationDetail>,
        dispatch: ActionListener,
        action: OrderDetailsEvent
    ) {
        result.onSuccess { validationResult ->
            when (validationResult) {
                ValidationDetail.OK -> {
                    dispatch.onAction(DetailsEvent(action.orderDetails))
                    // In UserCardsMiddleware, ValidationOutcome triggers loading of the card list.
                    dispatch.onAction(ValidationOutcome(false))
                }

                else -> {
                    dispatchError(ValidationFailedException(validationResult), dispatch)
                }
            }
        }
        result.onFailure {
            dispatchError(it, dispatch)
        }
    }

    /**
     * Maps a failure to actions. Unauthorized restarts sign-in, a validation failure becomes an
     * error code, and any other error carries its localized message inside a token result.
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
     * In SessionMiddleware, Opened clears stored session data and Loading routes to the
     * authorization screen. Keeping this order means storage is emptied before the user is sent to
     * sign in again.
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
        when (action) {
            is OrderDetailsEvent -> {
                paymentRepository.pay(action.orderDetails) { result ->
                    handlePaymentResult(result, dispatch, action)
                }
                return action
            }

            else -> {
                return next.proceed(state, action)
            }
        }
    }
}
