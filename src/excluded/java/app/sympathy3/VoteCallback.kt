package app.sympathy3

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import ru.dalmenix.search2.repositories.SympathyRepository

import sympathyevents.FenbefenMainEvent

/**
 * Vote callback of [FenbefenMainViewModel]; a failed vote is sent to the view model's events.
 */
internal class VoteCallback(
    private val viewModel: FenbefenMainViewModel
) : SympathyRepository.VoteCallback {

    /**
     * Success needs no handling here; only failures reach the view model's events.
     */
    override fun onVoteSuccess(user: SympathyVoteUser) {}

    override fun onFailure(e: TaborError) {
        // Emit can suspend, so it runs in viewModelScope and is cancelled when the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            viewModel.events.emit(FenbefenMainEvent.VoteFailure(e))
        }
    }
}
