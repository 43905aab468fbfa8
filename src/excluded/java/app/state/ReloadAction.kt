/*
 * Calls reload on the fragment only when it is not already loading.
 */
package app.state

internal class ReloadAction(private val receiver: SupportFragment) : () -> Unit {
    override fun invoke() {
        if (receiver.isLoading().not()) {
            receiver.reload()
        }
    }
}
