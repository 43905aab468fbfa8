/*
 * Classifies payment response bodies as 3DS status responses for the network layer. A successful
 * body becomes a DiehardError only when its status is outside the accepted set. An error body that
 * parses becomes a DiehardError. Other network errors are re-tagged with the diehard trigger.
 */
package payment.challenge

import app.payment.ErrorProcessor
import app.payment.NetworkError
import app.payment.Status3dsResponse
import app.payment.Trigger
import app.promise.Checks
import app.promise.JSONItem
import app.promise.ValueSet

open class ResponseErrorHandler : ErrorProcessor {

    private val successStatuses: ValueSet<String> = Checks.of(mutableListOf("success", "wait_for_notification", "wait_for_processing"))

    override fun processBody(body: JSONItem): NetworkError? {
        val parsed = Status3dsResponse.parser2.parse(body)
        return when {
            parsed.hasError() -> null
            // For example, a body with status "failed" parses and is not in the set, so it becomes
            // a DiehardError, while "wait_for_processing" passes with null.
            !successStatuses.contains(parsed.value.status) -> DiehardError(parsed.value)
            else -> null
        }
    }

    override fun processErrorBody(errorBody: JSONItem): NetworkError? {
        val parsed = Status3dsResponse.parser2.parse(errorBody)
        return when {
            // A body that does not parse yields null, so this handler adds no diehard error for
            // it.
            parsed.hasError() -> null
            else -> DiehardError(parsed.value)
        }
    }

    /**
     * An existing DiehardError is returned unchanged, and any other error is copied with its
     * trigger set to diehard.
     */
    override fun processError(error: NetworkError): NetworkError {
        return when (error) {
            is DiehardError -> error
            else -> error.copyWithTrigger(Trigger.diehard)
        }
    }
}
