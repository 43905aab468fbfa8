/*
 * Supplies a ViewModelStore lazily, asking ownerProducer for the owner on each invoke and
 * returning that owner's store.
 */
package com.yandex.pay.core.ui.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override operator fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
