/*
 * Picks the ViewModel factory: the owner's default factory when the owner provides one, or else
 * the fragment's own default factory.
 */
package app.support3

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Resolves the lazy owner on first use, and later invocations reuse the same instance.
        val hasDefaultOwner = owner.value
        return if (hasDefaultOwner is HasDefaultViewModelProviderFactory) {
            hasDefaultOwner.defaultViewModelProviderFactory
        } else {
            fragment.defaultViewModelProviderFactory
        }
    }
}
