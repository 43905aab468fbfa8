/*
 * Lazily gets a value from the owner's ViewModelStore, so initializer runs only when the store
 * lacks the holder and the value lives as long as the store.
 */
package app.viewmodel2

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import factory.ViewModelInitializer

internal class ViewModelLazy<T>(
    private val owner: ViewModelStoreOwner,
    private val initializer: () -> T,
) : Lazy<T> {
    private var cached: T? = null

    override val value: T
        get() = cached ?: ViewModelProvider(
            owner.viewModelStore,
            ViewModelInitializer { ValueHolderViewModel(initializer()) },
            (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
        ).let {
            val key = ValueHolderViewModel::class.qualifiedName
            requireNotNull(value = key) { "Local and anonymous classes can not be ViewModels" }
            @Suppress("UNCHECKED_CAST")
            return@let it["androidx.lifecycle.ViewModelProvider.DefaultKey:$key", ValueHolderViewModel::class].value as T
        }.also { cached = it }

    override fun isInitialized(): Boolean = cached != null
}
