/*
 * Handles a failed validation request. A general network error is converted to a Throwable and
 * reported to the deps' sink as it is. Any other error is mapped to a PaymentErrorDetail, which is
 * reported as a ValidationException unless it is OK. An OK detail instead sends a ResultEvent and
 * clears progress in the same way as ResultTask.
 */
package payment.flow

import app.util.NetworkErrors
import dk.ErrorReporter
import dk.PaymentDeps
import qj.CardPaymentInfo
import qj.ProgressEvent
import qj.ResultEvent
import checkout.model.PaymentErrorDetail
import app.common.ValidationException
import app.async.NetworkError
import checkout.UnknownApiException
import checkout.ValidationErrorCode

class ValidationErrorTask(
    private val error: NetworkError,
    private val deps: PaymentDeps
) : () -> Unit {

    override fun invoke() {
        // The cast runs before any branch, so a payment info that is not a CardPaymentInfo throws
        // even for general errors.
        val payInfo = deps.paymentInfo as CardPaymentInfo
        val logger = deps.sink
        val errorResult = error

        // General errors are reported as plain failures
        if (NetworkErrors.isGeneralError(errorResult)) {
            Result.failure<Any>(NetworkErrors.toThrowable(errorResult))
                .exceptionOrNull()?.let { error ->
                    ErrorReporter.report(
                        error, logger
                    )
                }
            // Returning here keeps a general error from also being reported as a validation
            // problem.
            return
        }

        // Map some errors to well-known detail codes
        val detail = run {
            // This is a safe cast, so a NetworkError of any other type yields null and falls
            // through to UnknownValidationProblem.
            val origin = errorResult as? UnknownApiException
            val code = origin?.code
                ?: return@run PaymentErrorDetail.UnknownValidationProblem
            // The when has no else branch, so these cases must cover every ValidationErrorCode
            // value, and a new value stops this code from compiling until it is mapped.
            when (code) {
                ValidationErrorCode.InvalidAmount -> PaymentErrorDetail.InvalidAmount
                ValidationErrorCode.AmountMismatch -> PaymentErrorDetail.AmountMismatch
                ValidationErrorCode.AmountLimitExceeded -> PaymentErrorDetail.AmountLimitExceeded
                ValidationErrorCode.InvalidCurrency -> PaymentErrorDetail.InvalidCurrency
                ValidationErrorCode.InvalidCountry -> PaymentErrorDetail.InvalidCountry

                ValidationErrorCode.InsecureMerchantOrigin -> PaymentErrorDetail.InsecureMerchantOrigin
                ValidationErrorCode.UnknownMerchant -> PaymentErrorDetail.UnknownMerchant
                ValidationErrorCode.UnknownMerchantOrigin -> PaymentErrorDetail.UnknownMerchantOrigin

                // These four codes collapse into the same generic detail as a missing code, so
                // MissingOrderId, for example, is reported as UnknownValidationProblem.
                ValidationErrorCode.InvalidPaymentMethodParams,
                ValidationErrorCode.MissingSessionId,
                ValidationErrorCode.InvalidSessionId,
                ValidationErrorCode.MissingOrderId -> PaymentErrorDetail.UnknownValidationProblem

                ValidationErrorCode.UnknownGateway -> PaymentErrorDetail.UnknownGateway
            }
        }

        // An OK detail takes the same success events as ResultTask, and any other detail is
        // reported as an error.
        if (detail == PaymentErrorDetail.OK) {
            payInfo.id
                .let(::ResultEvent)
                .let(logger::dispatch)
            logger.dispatch(ProgressEvent(active = false))
        } else {
            // Wraps the mapped detail in a ValidationException and reports it to the sink through
            // ErrorReporter.
            ErrorReporter.report(ValidationException(detail), logger)
        }
        val result = Result.success(detail)

        // On error
        result.exceptionOrNull()?.let { error ->
            ErrorReporter.report(error, logger)
        }
    }
}
