package app.settings2

import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.commands.GetFeedAuthorInfoCommand
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.repositories.CommandCallback
import ui.clicks.FeedAdapter

/**
 * The author card heads the list; the first page of the user's posts is asked for once it is in.
 */
class AuthorInfoCallback(private val viewModel: FeedsViewModel) : CommandCallback.Listener<GetFeedAuthorInfoCommand> {
    override fun onSuccess(command: GetFeedAuthorInfoCommand) {
        with(viewModel) {
            val item = FeedAdapter.InfoItem(command.info)
            items.add(item)
            newItems.postValue(listOf(item))
            page = 0
            feedRepository.loadFeeds(page, GetFeedsCommand.SearchType.SELF, null, null, null,
                FeedPageCallback(page, this))
        }
    }

    override fun onError(error: TaborError?) {
        viewModel.error.value = error
        viewModel.isPageLoading = false
    }
}
