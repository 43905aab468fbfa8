/*
 * Defines a one-method contract that accepts a no-argument callback to run.
 */
package app.fragment

interface DeferredRunner {
    fun runWhenReady(r: () -> Unit)
}
