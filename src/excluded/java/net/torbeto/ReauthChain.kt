/*
 * Passes the request to the wrapped chain. On a RetryableApiException that requires reauth it asks
 * the manager to reauthenticate, and in every case it rethrows the same exception to the caller.
 */
package net.torbeto

import app.manager.AppManager
import net.errors.RetryableApiException

class ReauthChain<T>(manager: AppManager, private val chain: RequestChain<T>) :
        RequestChain<T>(manager) {

    @Throws(Exception::class)
    override fun execute(args: RequestArgs): T {
        try {
            return chain.execute(args)
        } catch (e: RetryableApiException) {
            if (e.requiresReauth) {
                manager.reauthenticate()
            }
            throw e
        }
    }
}
