/*
 * Turns screen events into view-model calls, launching each in the view model's coroutine scope so
 * the suspend work is tied to the view model's lifetime.
 */
package app.likes.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class LikesEventAdapter(
    private val viewModel: LikesViewModel
) : (LikesEvent) -> Unit {

    override fun invoke(event: LikesEvent) {
        when (event) {
            LikesEvent.GoBack -> viewModel.viewModelScope.launch { viewModel.goBack() }
            is LikesEvent.OnProfileClick -> viewModel.viewModelScope.launch { viewModel.openProfile(event.profileId) }
        }
    }
}
