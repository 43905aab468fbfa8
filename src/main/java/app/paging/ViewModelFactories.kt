package app.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factories that build a view model from a lambda. The store asks the factory only when it holds
 * no view model of that class yet.
 */
object ViewModelFactories {
    fun create(supplier: () -> ViewModel): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = supplier() as T
    }

    fun factoryOf(supplier: () -> ViewModel): ViewModelProvider.Factory = create(supplier)

    fun of(supplier: () -> ViewModel): ViewModelProvider.Factory = create(supplier)

    operator fun invoke(supplier: () -> ViewModel): ViewModelProvider.Factory = create(supplier)
}
