/*
 * Supplies a ViewModelProvider.Factory lazily: each invoke asks ownerProducer for the current
 * owner and returns that owner's default factory, falling back to thisViewModels' default factory.
 */
package com.yandex.pay.core.ui.fragments

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class DefaultFactoryProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val thisViewModels: Fragment
) : () -> ViewModelProvider.Factory {
    override operator fun invoke(): ViewModelProvider.Factory {
        // The owner is looked up again on every call, so it is only needed once a factory is
        // requested.
        val owner = ownerProducer()
        // Uses the owner's default factory if it has one, otherwise the fragment's
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            null
        } ?: thisViewModels.defaultViewModelProviderFactory
    }
}
