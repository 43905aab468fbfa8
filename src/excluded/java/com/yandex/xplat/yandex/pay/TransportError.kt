/*
 * Builds the transport-layer errors raised by the pay code, each pairing a TransportErrorCodes
 * value with its message. The constructor is private, so instances come only from the companion's
 * factory methods, and each factory fixes the code.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.YSError

open class TransportError private constructor(val code: TransportErrorCodes, message: String) : YSError(message) {
    companion object {
        @JvmStatic
        public fun badStatusCode(message: String): TransportError {
            return TransportError(TransportErrorCodes.badStatusCode, message)
        }

        @JvmStatic
        public fun dataFormatError(message: String): TransportError {
            return TransportError(TransportErrorCodes.dataFormatError, message)
        }

        /**
         * The factory names differ from the codes they set: serializationError sets
         * jsonSerializationError, and payloadError sets noPayload.
         */
        @JvmStatic
        public fun serializationError(message: String): TransportError {
            return TransportError(TransportErrorCodes.jsonSerializationError, message)
        }

        @JvmStatic
        public fun payloadError(message: String): TransportError {
            return TransportError(TransportErrorCodes.noPayload, message)
        }
    }
}
