/*
 * Turns a plain creation lambda into a ViewModelProvider.Factory and exposes it as a lazy
 * ViewModel delegate for fragments and activities. The lazy resolves the ViewModel from a
 * ViewModelStore on first access, so the lambda runs only when that store has no instance yet.
 */
package ru.dalmenix.search2.common

import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

inline fun <reified R : ViewModel> viewModelFactory(crossinline block: () -> R): ViewModelProvider.Factory {
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not consulted; each request returns whatever block builds, cast to T.
            return block.invoke() as T
        }
    }
}

/**
 * ownerProducer defaults to the fragment itself, so the ViewModel lives in the fragment's store;
 * passing { requireActivity() } shares one instance across fragments.
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.viewModelsFactory(
        noinline ownerProducer: () -> ViewModelStoreOwner = { this },
        noinline block: () -> VM
) = createViewModelLazy(VM::class, { ownerProducer.invoke().viewModelStore }, factoryProducer = { viewModelFactory { block() } })

/**
 * The activity's own viewModelStore is always used here, with no way to pick another owner.
 */
@MainThread
inline fun <reified VM : ViewModel> ComponentActivity.viewModelsFactory(
        noinline block: () -> VM
) = ViewModelLazy(VM::class, { viewModelStore }, { viewModelFactory { block() } })
