/*
 * Runs one of several actions chosen by kind against target, which is held as Any? and cast to
 * whatever type the chosen branch needs. Branches either compute a value (a text length, a
 * resolved provider, search data) or perform a UI or coroutine side effect and return Unit, so a
 * caller must know which kind it built to use the result.
 */
package app.ui.chat

import androidx.lifecycle.viewModelScope
import app.comments.binding.SearchResultsFragment
import app.settings.DataStorageSwitchCoroutine
import app.settings.SettingsDataStorageFragment
import app.transition.TransitionManager
import input.EditCommandRunner
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.SearchData
import services.ServicesMainFragment
import ui.profile.ProfileFragment
import yads.DefaultProvider

/**
 * A target whose type does not match the branch for kind fails with ClassCastException when
 * invoked.
 */
class ChatFunctionSwitch(val kind: Int, val target: Any?) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> (target as EditCommandRunner).currentValue().text.length
            1 -> {
                val fragment = target as ProfileFragment
                fragment.hide()
                TransitionManager.showById(fragment.requireActivity(), fragment.targetIdDelegate.value, true)
                Unit
            }
            2 -> {
                val viewModel = (target as SettingsDataStorageFragment).viewModelDelegate.value
                viewModel.viewModelScope.launch(block = DataStorageSwitchCoroutine(viewModel, null))
                Unit
            }
            3 -> DefaultProvider.resolve(target as DefaultProvider)
            4 -> {
                val fragment = target as SearchResultsFragment
                var data: SearchData? = null
                val serializable = fragment.requireArguments().getSerializable("SEARCH_DATA_EXTRA")
                if (serializable is SearchData) {
                    data = serializable
                }
                // A missing argument, or one of another type, yields a fresh SearchData instead of
                // null.
                data ?: SearchData()
            }
            else -> {
                val fragment = target as ServicesMainFragment
                val transitionManager = fragment.transitionManager()
                transitionManager.show(fragment.requireActivity())
                Unit
            }
        }
    }

}
