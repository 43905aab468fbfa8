/*
 * Builds errors of kind network for the SDK's network layer. Each companion factory fixes the kind
 * to network and the trigger to internal_sdk, and builds the message from its inputs.
 * errorWithTrigger lets a caller re-tag an existing error with another trigger. badStatusCode is
 * the only factory that carries a status code; the others pass null.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.YSError
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.jsonItemToString
import yb.Tracked

internal open class NetworkServiceError(kind: ExternalErrorKind, trigger: ExternalErrorTrigger, statusCode: Int?, message: String) : ExternalConvertibleError(kind, trigger, statusCode, null, message) {
    open fun errorWithTrigger(trigger: ExternalErrorTrigger): NetworkServiceError {
        // Copies kind, code and message unchanged and swaps only the trigger, so a status code set
        // by badStatusCode survives the re-tagging.
        return NetworkServiceError(kind, trigger, code, message)
    }

    public companion object {
        @JvmStatic
        @Tracked
        public fun badStatusCode(statusCode: Int, message: String?): NetworkServiceError {
            // A null message is rendered by the string template as the text "null", e.g.
            // statusCode 404 with a null message gives "Bad status code: 404: null".
            return NetworkServiceError(ExternalErrorKind.network, ExternalErrorTrigger.internal_sdk, statusCode, "Bad status code: $statusCode: $message")
        }

        @JvmStatic
        @Tracked
        public fun noResponseBody(): NetworkServiceError {
            return NetworkServiceError(ExternalErrorKind.network, ExternalErrorTrigger.internal_sdk, null, "No payload in network response")
        }

        @JvmStatic
        @Tracked
        public fun transportFailure(error: YSError): NetworkServiceError {
            return NetworkServiceError(ExternalErrorKind.network, ExternalErrorTrigger.internal_sdk, null, "Transport failure: ${error.message}")
        }

        @JvmStatic
        @Tracked
        public fun unableToDeserialize(error: YSError): NetworkServiceError {
            return NetworkServiceError(ExternalErrorKind.network, ExternalErrorTrigger.internal_sdk, null, "Unable to deserialize JSON object: ${error.message}")
        }

        @JvmStatic
        @Tracked
        public fun unableToParse(item: JSONItem, error: YSError): NetworkServiceError {
            // The whole JSON item is turned into text and put in the message, so the message grows
            // with the size of the payload.
            return NetworkServiceError(ExternalErrorKind.network, ExternalErrorTrigger.internal_sdk, null, "Unable to parse JSON object: ${jsonItemToString(item)}, error: ${error.message}")
        }
    }
}
