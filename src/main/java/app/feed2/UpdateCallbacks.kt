/*
 * Listens for the repository's update-post result. Success fires completeEvent with no value, and
 * failure forwards the TaborError to errorEvent.
 */
package app.feed2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

class UpdateCallbacks(private val viewModel: EditPostViewModel) :
    FeedsRepository.UpdatePostListener {

    override fun onSuccess() {
        viewModel.completeEvent.call(null)
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.call(error)
    }
}
