/*
 * Runnable that removes one sympathy, by type and profile id, through the fragment's view model;
 * launching in viewModelScope lets the call outlive the dialog and view until the view model is
 * cleared.
 */
package app.sympathy3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.SympathyType

internal class SympathyRequestTask(
    private val fragment: BaseFenbefenFragment,
    private val profileData: ProfileData,
    private val sympathyType: SympathyType
) : Runnable {
    override fun run() {
        with(fragment) {
            viewModel.viewModelScope.launch { viewModel.removeSympathy(sympathyType, profileData.id) }
        }
    }
}
