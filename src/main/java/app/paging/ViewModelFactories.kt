package app.paging

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ru.dalmenix.search2.common.ViewModelFactory

/**
 * Factories that build a view model from a lambda, under the names their callers use.
 */
object ViewModelFactories {
    fun create(supplier: () -> ViewModel): ViewModelProvider.Factory = ViewModelFactory(supplier)

    fun factoryOf(supplier: () -> ViewModel): ViewModelProvider.Factory = create(supplier)

    fun of(supplier: () -> ViewModel): ViewModelProvider.Factory = create(supplier)

    operator fun invoke(supplier: () -> ViewModel): ViewModelProvider.Factory = create(supplier)
}
