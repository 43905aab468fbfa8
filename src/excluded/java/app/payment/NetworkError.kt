/*
 * Describes network-layer failures as PaymentError values. Every factory here uses
 * FailureKind.network and Trigger.internal_sdk, so the factories differ only in status code and
 * message.
 */
package app.payment

import app.promise.JSONException
import app.promise.JSONFormat
import app.promise.JSONItem

/**
 * An error occurred during the network operation.
 */
open class NetworkError(kind: FailureKind, trigger: Trigger, statusCode: Int?, message: String) :
    PaymentError(kind, trigger, statusCode, null, message) {

    /**
     * Only the trigger changes; kind, status code and message are carried over into the new
     * instance.
     */
    open fun copyWithTrigger(trigger: Trigger): NetworkError =
        NetworkError(this.kind, trigger, this.code, this.message)

    internal companion object {

        // With code 503 and message "oops" the text is "Bad status code: 503: oops"; a null
        // message is printed as null.
        fun badStatusCode(statusCode: Int, message: String?) =
            NetworkError(
                FailureKind.network,
                Trigger.internal_sdk,
                statusCode = statusCode,
                message = "Bad status code: $statusCode: $message"
            )

        fun noPayload() =
            NetworkError(
                FailureKind.network,
                Trigger.internal_sdk,
                statusCode = null,
                message = "No payload in network response"
            )

        // No HTTP status applies here, so statusCode is null, as it is for the deserialization and
        // parse failures below.
        fun transportFailure(error: JSONException) =
            NetworkError(
                FailureKind.network,
                Trigger.internal_sdk,
                statusCode = null,
                message = "Transport failure: ${error.message}"
            )

        fun deserializationFailure(error: JSONException) =
            NetworkError(
                FailureKind.network,
                Trigger.internal_sdk,
                statusCode = null,
                message = "Unable to deserialize JSON object: ${error.message}"
            )

        // The message embeds the whole formatted JSON item, so its length grows with the payload.
        fun parseFailure(item: JSONItem, error: JSONException) =
            NetworkError(
                FailureKind.network,
                Trigger.internal_sdk,
                statusCode = null,
                message = "Unable to parse JSON object: ${item.format()}, error: ${error.message}"
            )
    }
}
