/*
 * On failure, the error and then false go to errorEvent and loading through j. On success the
 * items and limit are ignored: null goes to _showEmptyEvent when offset is above zero, otherwise
 * to _hideEmptyEvent, and then loading gets false.
 */
package gifts

import java.util.ArrayList

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.repositories.StoreRepository

class GiftsLoadCallback(val viewModel: UserGiftsViewModel) : StoreRepository.ListCallback {
    override fun onFailure(e: TaborError) {
        viewModel.errorEvent.j(e)
        viewModel.loading.j(false)
    }

    override fun onSuccess(items: ArrayList<*>, offset: Int, limit: Int) {
        if (offset > 0) {
            viewModel._showEmptyEvent.j(null)
        } else {
            viewModel._hideEmptyEvent.j(null)
        }
        viewModel.loading.j(false)
    }
}
