/*
 * Network exception carrying an error kind, an optional origin detail and an optional code.
 */
package checkout

import app.async.NetworkException

open class PaymentException(
    val kind: ErrorSource,
    val detail: ErrorOrigin?,
    val errorCode: Int?,
    message: String
) : NetworkException(message, null)
