/*
 * Turns a repository page into adapter rows on the view model and publishes them. When count is 0,
 * the page first gets one of the stored sort or filter items, picked at random, plus an info row.
 * The rows are appended to loadedItems for replay on view recreation, and loadRequested and
 * refreshing are cleared on both success and failure.
 */
package app.dramevia

import app.rating.ui.RatingAdapter
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.fenbefen.FenbefenRatingUser
import ru.dalmenix.search2.repositories.FenbefenRepository
import java.util.Random

class RatingLoadCallback(private val mViewModel: FenbefenRatingViewModel) : FenbefenRepository.LoadCallback {
    override fun onItemsLoaded(top: Int, position: Int, count: Int, users: MutableList<FenbefenRatingUser>) {
        val vm = mViewModel
        val loadingEvent = vm.loadingEvent
        val filteredItems = mutableListOf<Any>()
        // With count 0 this page leads with a header, and a null pick adds nothing before the info
        // row.
        if (count == 0) {
            if (Random().nextBoolean()) {
                vm.sort?.let(filteredItems::add)
            } else {
                vm.filter?.let(filteredItems::add)
            }
            filteredItems.add(RatingAdapter.InfoItem(vm.searchPeriod, vm.ageGroup))
            loadingEvent.l(true)
        }
        // An empty user list pushes false as the loading event after any true pushed above.
        if (users.isEmpty()) {
            loadingEvent.l(false)
        }
        val mappedUsers = users.map { RatingAdapter.UserItem(it) }
        filteredItems.addAll(mappedUsers)
        // loadedItems accumulates every page, while items receives only this page.
        vm.loadedItems.addAll(filteredItems)
        vm.items.l(filteredItems)
        vm.loadRequested = false
        vm.refreshing.l(false)
    }

    override fun onFailure(e: TaborError) {
        val vm = mViewModel
        vm.errors.j(e)
        vm.loadRequested = false
        vm.refreshing.l(false)
    }
}
