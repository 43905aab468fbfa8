/*
 * ErrorProcessor used by PaymentService. Success bodies never yield an error. Error bodies that
 * parse as an ErrorBody become PanelVisibility. Any other NetworkError is copied with the
 * mobile_backend trigger.
 */
package app.payment

import app.promise.JSONItem
import app.promise.Result3

internal class ErrorResponseProcessor : ErrorProcessor {
    override fun processBody(body: JSONItem): NetworkError? {
        return null
    }

    override fun processErrorBody(errorBody: JSONItem): NetworkError? {
        val result: Result3<ErrorBody> = ErrorBody.parse(errorBody)
        return if (result.hasError()) {
            null
        } else {
            PanelVisibility(result.value)
        }
    }

    override fun processError(error: NetworkError): NetworkError {
        return if (error is PanelVisibility) {
            error
        } else error.copyWithTrigger(Trigger.mobile_backend)
    }
}
