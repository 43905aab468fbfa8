/*
 * Logs a failed status poll and rejects with either a cancellation error or the original
 * NetworkException.
 */
package app.cardbinding

import app.async.ExecutorProvider
import app.async.Logger
import app.async.NetworkException
import app.async.Promise
import checkout.ErrorReason
import checkout.InvalidRedirectUrlException

internal class PollingErrorMapper : (NetworkException) -> Promise<CardId> {

    override fun invoke(error: NetworkException): Promise<CardId> {
        Logger.log("Check status polling failed: ${error.message}")
        // Exact, case-sensitive match: only the message "Polling cancelled" becomes
        // ErrorReason.cancelled; a null or any other message is passed through unchanged.
        return if (error.message == "Polling cancelled") {
            ExecutorProvider.rejected(
                InvalidRedirectUrlException("Card binding operation cancelled", ErrorReason.cancelled)
            )
        } else {
            ExecutorProvider.rejected(error)
        }
    }
}
