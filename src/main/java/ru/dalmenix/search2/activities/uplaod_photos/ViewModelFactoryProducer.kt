/*
 * Picks the view model factory: the lazily resolved owner's default factory if it offers one,
 * otherwise the fragment's own default factory.
 */
package ru.dalmenix.search2.activities.uplaod_photos

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

private class ViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = this.owner.value
        // If the owner is a plain ViewModelStoreOwner, both steps give null and the elvis falls
        // back to the fragment.
        return owner.takeIf { it is HasDefaultViewModelProviderFactory }
            ?.let { (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory }
            ?: fragment.defaultViewModelProviderFactory
    }
}
