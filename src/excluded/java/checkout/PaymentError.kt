/*
 * An ApiError subtype carrying the error source, origin, optional code and message.
 */
package checkout

class PaymentError constructor(
    source: ErrorSource,
    origin: ErrorOrigin,
    code: kotlin.Int?,
    message: String
) : ApiError(source, origin, code, message)
