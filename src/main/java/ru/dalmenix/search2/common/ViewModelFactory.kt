package ru.dalmenix.search2.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Builds the view model from the supplier; the store asks for it only when it holds none of that
 * class yet.
 */
class ViewModelFactory(private val supplier: () -> ViewModel) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = supplier() as T
}
