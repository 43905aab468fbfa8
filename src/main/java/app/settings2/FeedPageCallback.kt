/*
 * Turns one page of the user's own feed posts, as returned by the repository, into updates of
 * FeedsViewModel paging state and list content. A page 0 result first re-enables paging, then an
 * empty result disables it, so an empty first page ends with canLoadMore false and emptyState
 * true.
 */
package app.settings2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.feed.FeedListData
import ru.dalmenix.search2.repositories.FeedsRepository as FeedRepository
import ui.clicks.FeedAdapter

class FeedPageCallback(private val page: Int, private val viewModel: FeedsViewModel) :
    FeedRepository.FeedsCallback {
    override fun onSuccess(feeds: List<FeedListData>) {
        with(viewModel) {
            if (page == 0) {
                canLoadMore.value = true
            }
            if (feeds.isEmpty()) {
                canLoadMore.value = false
            }
            val newContent: MutableList<Any> = mutableListOf()
            // On a non-empty first page a FeedAdapter.LoadingItem goes ahead of the posts. Page 0
            // with 3 feeds gives [LoadingItem, f1, f2, f3]. Page 2 with 0 feeds gives an empty
            // list and canLoadMore false.
            if (page == 0 && !feeds.isEmpty()) {
                newContent.add(FeedAdapter.LoadingItem())
            }
            emptyState.value = page == 0 && feeds.isEmpty()
            newContent.addAll(feeds)
            items.addAll(newContent)
            // Only this page's items are posted, while items keeps the whole accumulated list;
            // clearing isPageLoading lets the scroll listener request the next page.
            newItems.postValue(newContent)
            isPageLoading = false
        }
    }

    override fun onError(e: TaborError) {
        // Paging flags and items are left untouched on error; only the loading flag is released.
        viewModel.error.value = e
        viewModel.isPageLoading = false
    }
}
