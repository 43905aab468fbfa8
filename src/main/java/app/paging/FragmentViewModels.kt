package app.paging

import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A view model kept in this fragment's own store and built by the given lambda on first use,
 * under the names its callers use.
 */
inline fun <reified VM : ViewModel> Fragment.viewModels(noinline supplier: () -> VM): Lazy<VM> =
    createViewModelLazy(
        VM::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = { ViewModelFactories.create(supplier) }
    )

inline fun <reified VM : ViewModel> Fragment.viewModelCommon(noinline supplier: () -> VM): Lazy<VM> = viewModels(supplier)

inline fun <reified VM : ViewModel> Fragment.lazyViewModel(noinline supplier: () -> VM): Lazy<VM> = viewModels(supplier)

fun createViewModelFactory(supplier: () -> ViewModel): ViewModelProvider.Factory = ViewModelFactories.create(supplier)

fun vmFactory(supplier: () -> ViewModel): ViewModelProvider.Factory = ViewModelFactories.create(supplier)
