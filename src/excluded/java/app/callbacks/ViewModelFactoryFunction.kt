/*
 * Puts six zero-argument actions behind one () -> Any? type, where kind selects the branch and
 * target is cast to whatever that branch expects. Kind 0 returns true, kind 2 returns a String,
 * and the other branches return Unit, the result of tq3.C1 or a VipViewModel. The last branch gets
 * its ViewModel from the fragment's own store, so repeated calls on the same fragment share one
 * instance.
 */
package app.callbacks

import ag.AppFlavor
import androidx.lifecycle.ViewModelProvider
import app.ui.compose2.StringUtils
import ru.dalmenix.search2.dialogs.MessageDialog
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel
import app.core.FontFamilyHolder
import app.vip.VipBenefitsFragment
import app.vip.VipViewModel
import yads.tq3

class ViewModelFactoryFunction(
    val kind: Int,
    val target: Any,
) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val viewModel = target as CallsViewModel
                viewModel.selectionState.paste()
                true
            }

            1 -> {
                val dispatch = target as (VelsaVikViewModel.Action) -> Unit
                dispatch(VelsaVikViewModel.Action.Dismiss)
            }

            2 -> {
                val dialog = target as MessageDialog
                // Bundle.getString with a default returns the empty string when ARG_TITLE is
                // missing or null, so this branch never yields null.
                dialog.requireArguments().getString("ARG_TITLE", "")
            }

            3 -> {
                val holder = target as FontFamilyHolder
                val resolver = holder.resolveState
                    ?: throw StringUtils.wrapText("Font resolution state is not set.")
                resolver.value
                Unit
            }

            4 -> {
                val source = target as tq3
                tq3.C1(source)
            }

            else -> {
                val fragment = target as VipBenefitsFragment
                val provider = ViewModelProvider(
                    fragment.viewModelStore,
                    fragment.defaultViewModelProviderFactory,
                    fragment.defaultViewModelCreationExtras
                )
                // If nothing was registered in AppFlavor before this branch runs, checkNotNull
                // throws IllegalStateException.
                val registered = checkNotNull(AppFlavor.instance) {
                    "AppFlavor не зарегистрирован: вызовите AppFlavor.register() при старте приложения"
                }
                val descriptor = registered.viewModelClass
                val kotlinClass = descriptor.kotlin
                // Local and anonymous classes have no qualifiedName, so they cannot form the key
                // below and cause an IllegalArgumentException.
                val qualifiedName = requireNotNull(kotlinClass.qualifiedName) {
                    "Local and anonymous classes can not be ViewModels"
                }
                // The key follows ViewModelProvider's default key format for a class, so it
                // reaches the same stored instance as a plain lookup of that class. The cast fails
                // if the registered class is not a VipViewModel.
                provider["androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName", kotlinClass] as VipViewModel
            }
        }
    }
}
