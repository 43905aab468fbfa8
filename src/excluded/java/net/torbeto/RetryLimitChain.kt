/*
 * Base for chains with a retry count; a negative limit throws IllegalArgumentException, so
 * subclasses can rely on retryLimit >= 0.
 */
package net.torbeto

import app.manager.AppManager

abstract class RetryLimitChain<T>(manager: AppManager, val retryLimit: Int) :
        RequestChain<T>(manager) {

    init {
        if (retryLimit < 0) {
            throw IllegalArgumentException("retryLimit must be >= 0")
        }
    }
}
