/*
 * A JSONException that carries, along with its message, the failure kind, its trigger, an optional
 * numeric code and a private optional status.
 */
package app.payment

import app.promise.JSONException

internal open class PaymentError(val kind: FailureKind,
                            val trigger: Trigger,
                            val code: Int?,
                            private val status: String?,
                            message: String) : JSONException(message)
