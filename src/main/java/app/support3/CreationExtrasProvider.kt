/*
 * Supplies ViewModel creation extras on demand. A function given by the caller takes precedence.
 * Otherwise the owner's default extras are used, or Empty when the owner has no default factory.
 */
package app.support3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProvider(
    private val function: (() -> CreationExtras)?,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        function?.invoke()?.let {
            return it
        }
        // The lazy owner is resolved only here, when no function was given.
        val hasDefaultOwner = owner.value
        return if (hasDefaultOwner is HasDefaultViewModelProviderFactory) {
            hasDefaultOwner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
