/*
 * Runs the given suspending block once, in the caller's coroutine, and waits for it.
 */
package app.messages

public suspend fun runSuspendBlock(block: suspend () -> Unit) {
    block()
}
