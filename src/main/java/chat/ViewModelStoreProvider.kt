/*
 * Wraps a factory lambda as a Function0 and calls it again on every invoke.
 */
package chat

import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProvider(val factory: () -> ViewModelStoreOwner) : Function0<ViewModelStoreOwner> {
    override fun invoke() = factory()
}
