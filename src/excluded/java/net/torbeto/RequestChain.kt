/*
 * Base of the request chains: execute runs one request for the given RequestArgs, and the log
 * helpers send throwables to the logger in the manager's config.
 */
package net.torbeto

import app.logging.Logger
import app.manager.AppManager

abstract class RequestChain<out T>(val manager: AppManager) {

    @Throws(Exception::class)
    abstract fun execute(args: RequestArgs): T

    protected fun logDebug(msg: String, throwable: Throwable) {
        manager.config.logger.log(Logger.LogLevel.DEBUG, msg, throwable)
    }

    protected fun logWarning(msg: String, throwable: Throwable) {
        manager.config.logger.log(Logger.LogLevel.WARNING, msg, throwable)
    }
}
