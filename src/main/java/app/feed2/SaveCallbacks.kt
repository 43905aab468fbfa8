/*
 * Listens for the repository's delete-post result. Success fires successEvent with no value, and
 * failure forwards the TaborError to errorEvent.
 */
package app.feed2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.FeedsRepository

class SaveCallbacks(private val viewModel: EditPostViewModel) :
    FeedsRepository.DeletePostListener {

    override fun onSuccess() {
        viewModel.successEvent.call(null)
    }

    override fun onError(error: TaborError?) {
        viewModel.errorEvent.call(error)
    }
}
