/*
 * Runs the wrapped RequestChain and retries it with exponential backoff, sleeping before any
 * attempt the backoff says to delay. Retryable API errors and network errors grow the backoff and
 * loop again. A success returns right away and resets the backoff for the next call.
 */
package net.torbeto

import app.manager.AppManager
import net.backoff.ExponentialBackoff
import net.errors.ApiException
import net.errors.NetworkException
import net.errors.RetryableApiException

class BackoffRetryChain<T>(
    manager: AppManager, retryLimit: Int, private val chain: RequestChain<T>
) : RetryLimitChain<T>(manager, retryLimit) {

    private var backoff = ExponentialBackoff(1000, 60000, 1.5f)

    @Throws(Exception::class)
    override fun execute(args: RequestArgs): T {
        var lastException: ApiException? = null
        // RetryLimitChain rejects negative limits, so the loop keeps going while the backoff's
        // attempt count stays at or under retryLimit.
        while (retryLimit < 0 || backoff.attempts <= retryLimit) {
            if (backoff.shouldDelay()) {
                Thread.sleep(backoff.delay)
            }
            try {
                val result = chain.execute(args)
                // A fresh backoff means the next execute starts without the delay built up by
                // earlier failures.
                backoff = ExponentialBackoff(1000, 60000, 1.5f)
                return result
            } catch (e: RetryableApiException) {
                lastException = e
                if (e.isRetryable) {
                    logWarning("", e)
                    backoff.increase()
                } else {
                    // A RetryableApiException that is not retryable ends the loop at once, with no
                    // further attempt.
                    throw e
                }
            } catch (e: NetworkException) {
                lastException = e
                logWarning("", e)
                backoff.increase()
            }
        }
        // Reached when attempts run past retryLimit; the most recent failure is rethrown.
        throw lastException ?: ApiException("api-call failed due to retry limits, but no exception has tracked")
    }
}
