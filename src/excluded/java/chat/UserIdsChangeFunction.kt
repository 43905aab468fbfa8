/*
 * Reacts to a new list of user ids by reloading visible messages only when the processed id set
 * differs from the stored one. Before each reload it cancels the earlier load job.
 */
package chat

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

private class UserIdsChangeFunction(private val viewModel: ChatViewModel) : (List<Long>) -> Unit {
    override fun invoke(userIds: List<Long>) {
        // Non-positive ids are dropped before processing, so [7, 0, -3] leaves [7].
        val ids = sm.t_2.D(userIds.filter { it > 0L })
        if (ids != viewModel.messageIds) {
            viewModel.messageIds = ids
            viewModel.stickersJob?.cancel()
            // An empty result still cancels the old job but starts no new one.
            if (ids.isNotEmpty()) {
                viewModel.stickersJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.loadVisibleMessages(ids = ids)
                }
            }
        }
    }
}
