/*
 * Retries the wrapped chain when the server answers with too many requests, pacing every such
 * chain through one shared RateLimiter. Before each attempt the limiter may sleep. A success
 * resets it, a too-many-requests error advances it, and any other RetryableApiException is
 * rethrown. When the attempts run out, an ApiException is thrown.
 */
package net.torbeto

import app.manager.AppManager
import net.backoff.ExponentialBackoff
import net.errors.ApiException
import net.errors.RetryableApiException

class TooManyRequestsChain<T>(
        manager: AppManager, retryLimit: Int, private val chain: RequestChain<T>
) : RetryLimitChain<T>(manager, retryLimit) {

    @Throws(Exception::class)
    override fun execute(args: RequestArgs): T {
        // One first attempt plus up to retryLimit retries
        var i = retryLimit
        if (i >= 0) {
            do {
                val rateLimiter = RateLimiter.instance
                if (rateLimiter.shouldDelay()) {
                    Thread.sleep(rateLimiter.delay)
                }

                try {
                    val response = chain.execute(args)
                    rateLimiter.reset()
                    return response
                } catch (e: RetryableApiException) {
                    if (e.isTooManyRequests) {
                        logDebug("Too many requests", e)
                        RateLimiter.instance.advance()
                    } else {
                        throw e
                    }
                }
            } while (i-- != 0)
        }
        throw ApiException("Can't handle too many requests due to retry limit!")
    }

    /**
     * The synchronized members let concurrent requests share one backoff without racing on its
     * delay state.
     */
    private class RateLimiter private constructor() {

        @Synchronized
        fun advance() {
            backoff.increase()
        }

        val delay: Long
            @Synchronized get() = backoff.delay

        @Synchronized
        fun reset() {
            backoff.reset()
        }

        @Synchronized
        fun shouldDelay(): Boolean {
            return backoff.shouldDelay()
        }

        companion object {

            val instance = RateLimiter()

            /**
             * Kept in the companion object, so one too-many-requests answer slows every request
             * that goes through any TooManyRequestsChain.
             */
            private val backoff = ExponentialBackoff(1000, 8000, 1.2f)
        }
    }
}
