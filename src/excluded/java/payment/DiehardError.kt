/*
 * Turns a diehard response into a PayApiError: its status, sometimes together with code, status3ds
 * or description, chooses an ErrorCode, and every response field goes into the message, with
 * absent optional ones shown as N/A.
 */
package payment

import payapi.DiehardResponse
import payapi.ErrorCode
import checkout.ErrorOrigin
import payapi.PayApiError

/**
 * Ошибка, построенная по ответу от diehard api.
 */
internal class DiehardError(response: DiehardResponse) :
    PayApiError(
        error = when {
            /**
             * Branches are tested in order and the first match wins; any status not listed maps to
             * unknown.
             */
            response.status == "authorization_reject" -> ErrorCode.payment_authorization_reject
            response.status == "expired_card" -> ErrorCode.expired_card
            response.status == "not_enough_funds" -> ErrorCode.not_enough_funds
            /**
             * A 3ds failure is also recognised when status is error, code is technical_error and
             * status3ds is failed; status error alone falls through to unknown.
             */
            response.status == "fail_3ds" ||
                    (response.status == "error" && response.code == "technical_error" && response.status3ds == "failed")
                -> ErrorCode.fail_3ds
            response.status == "invalid_processing_request" -> ErrorCode.invalid_processing_request
            response.status == "limit_exceeded" -> ErrorCode.limit_exceeded
            response.status == "payment_timeout" -> ErrorCode.payment_timeout
            response.status == "promocode_already_used" -> ErrorCode.promocode_already_used
            response.status == "restricted_card" -> ErrorCode.restricted_card
            response.status == "payment_gateway_technical_error" -> ErrorCode.payment_gateway_technical_error
            response.status == "transaction_not_permitted" -> ErrorCode.transaction_not_permitted
            response.status == "user_cancelled" -> ErrorCode.user_cancelled
            response.status == "operation_cancelled" -> ErrorCode.payment_cancelled
            /**
             * Matches on either status or description, e.g. status error with description
             * too_many_cards and status3ds null gives too_many_cards.
             */
            response.status == "too_many_cards" || response.description == "too_many_cards" -> ErrorCode.too_many_cards
            else -> ErrorCode.unknown
        },
        origin = ErrorOrigin.diehard,
        operationId = null,
        message = "Diehard Error: status - ${response.status}, " +
                "code - ${response.code ?: "N/A"}, " +
                "status_3ds - ${response.status3ds ?: "N/A"}, " +
                "description - ${response.description ?: "N/A"}",
    )
