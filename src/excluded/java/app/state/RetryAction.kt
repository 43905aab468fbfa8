/*
 * Reloads the fragment when invoked, skipping the call while a load is running.
 */
package app.state

internal class RetryAction(private val receiver: SupportFragment) : () -> Unit {
    override fun invoke() {
        if (receiver.isLoading().not()) {
            receiver.reload()
        }
    }
}
