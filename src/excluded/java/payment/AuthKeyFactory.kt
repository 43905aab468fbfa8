/*
 * Each invocation builds a future of auth credentials from a required primary string and an
 * optional secondary string.
 */
package payment

import async.Futures

import network.ErrorCounter

import payapi.AuthCredentials
import payapi.MissingFieldError

import util.Promises

class AuthKeyFactory(private val primary: String, private val secondary: String?) : () -> Any? {

    override fun invoke(): Any? {
        val isPrimaryEmpty = primary.isEmpty()
        val isSecondaryEmpty = secondary.isNullOrEmpty()

        // Both empty yields a null credential; exactly one empty records the error code and yields
        // a rejected promise naming the missing field; both present yields the pair.
        val credentialsAsync = when {
            isPrimaryEmpty && isSecondaryEmpty -> {
                Promises.resolved(null)
            }
            isPrimaryEmpty && !isSecondaryEmpty -> {
                val reason = MissingFieldError.create("Oauth")
                ErrorCounter.record(reason.code)
                Promises.rejected(reason)
            }
            !isPrimaryEmpty && isSecondaryEmpty -> {
                val reason = MissingFieldError.create("Uid")
                ErrorCounter.record(reason.code)
                Promises.rejected(reason)
            }
            else -> {
                // Here secondary is non-null and non-empty, so !! cannot throw.
                Promises.resolved(AuthCredentials(primary, secondary!!))
            }
        }

        return Futures.fromPromise(credentialsAsync)
    }
}
