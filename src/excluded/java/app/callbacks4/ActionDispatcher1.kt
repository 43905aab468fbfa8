/*
 * Routes one callback argument to one of five actions chosen by kind: paging the visible guest
 * list, reloading top feeds for a period, requesting auth activity, rebuilding a password-restore
 * state from typed text, or reloading tabs. The target and the argument are cast to the types that
 * kind expects, so a mismatch throws ClassCastException. Only kind 3 returns a value; the others
 * return Unit.
 */
package app.callbacks4

import galvevio.GalveVioFragment
import ru.dalmenix.search2.repositories.AuthActivityCallback
import feedtop.FeedsLoadCallback
import feedtop.PeriodOption
import feedtop.TopFeedsFragment
import observers.ObserverAction
import ru.dalmenix.search2.client.commands.GetAuthActivityCommand
import ru.dalmenix.search2.client.commands.GetFeedsCommand
import ru.dalmenix.search2.data.AuthActivityData
import ru.dalmenix.search2.repositories.AuthActivityRequestCallback
import state.RestorePasswordState
import tabs.TabsFragment

class ActionDispatcher1(private val kind: Int, private val target: Any) : Function1<Any, Any?> {
    override fun invoke(p0: Any): Any? {
        val a = target as Any
        // Any kind outside 0 through 3 falls through to the tabs reload.
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    if (kind != 3) {
                        (a as TabsFragment).repository.reload(false)
                        return Unit
                    }
                    // Here the target is the typed text and the argument is the current state; the
                    // returned copy becomes the new state.
                    val input = a as String
                    val state = p0 as RestorePasswordState
                    // Keeps digits only, so "12-34 5" becomes "12345".
                    val filtered = StringBuilder()
                    for (character in input) {
                        if (character.isDigit()) {
                            filtered.append(character)
                        }
                    }
                    // Both error fields are cleared on every edit.
                    return state.copy(code = wp.q_2.i0(4, filtered.toString()), codeError = null, errorText = null)
                }
                val data = p0 as AuthActivityData
                val viewModel = (a as GalveVioFragment).viewModel
                val id = data.id
                // Loading is flagged before the request for the clicked item's id goes out.
                viewModel.isLoading.value = true
                val repository = viewModel.repository
                val callback = AuthActivityCallback(viewModel)
                val command = GetAuthActivityCommand(id)
                repository.client.request(repository, command, AuthActivityRequestCallback(callback, command))
                return Unit
            }
            val fragment = a as TopFeedsFragment
            val option = p0 as PeriodOption
            val viewModel = fragment.viewModel
            // The mapping is by ordinal, so reordering the period enum changes the result; an
            // ordinal above 3 throws.
            viewModel.period = when (option.period.ordinal) {
                0 -> GetFeedsCommand.SearchPeriod.HALF_DAY
                1 -> GetFeedsCommand.SearchPeriod.DAY
                2 -> GetFeedsCommand.SearchPeriod.WEEK
                3 -> GetFeedsCommand.SearchPeriod.MONTH
                else -> throw NoWhenBranchMatchedException()
            }
            viewModel.clear()
            viewModel.isLoading = true
            viewModel.feedsRepository.loadFeeds(0, GetFeedsCommand.SearchType.BEST, viewModel.period, null, null, FeedsLoadCallback(viewModel))
            // Removing this owner's observers first keeps a single ObserverAction attached however
            // often the period changes.
            fragment.viewModel.feeds.removeObservers(fragment.viewLifecycleOwner)
            fragment.viewModel.feeds.observe(fragment.viewLifecycleOwner, ObserverAction(1, fragment))
            return Unit
        }
        val fragment = a as GuestsFragment
        val visibleItems = fragment.listState.layoutInfo.visibleItemsInfo
        val firstItem = visibleItems.firstOrNull()
        // Pages come from the current guests list by index; a null list or an out-of-range index
        // gives null and skips the first block.
        val firstPage = if (firstItem != null) {
            fragment.viewModel.guests.value?.getOrNull(firstItem.index)?.page
        } else {
            null
        }
        val lastItem = visibleItems.lastOrNull()
        val lastIndex = lastItem?.index
        val lastPage = if (lastItem != null) {
            fragment.viewModel.guests.value?.getOrNull(lastItem.index)?.page
        } else {
            null
        }
        // Load the pages of the first and last visible guests.
        if (firstPage != null && lastPage != null) {
            val guestsViewModel = fragment.viewModel
            // requestedPage is overwritten here, so the prefetch below asks for the page after the
            // last visible one.
            guestsViewModel.loadedPage = firstPage
            guestsViewModel.requestedPage = lastPage
            guestsViewModel.fetchPage(firstPage)
            guestsViewModel.fetchPage(guestsViewModel.requestedPage)
        }
        // Prefetch the next page when the list is scrolled close to its end.
        if (lastIndex != null && lastIndex > fragment.listState.layoutInfo.totalItemsCount - 15) {
            val guestsViewModel = fragment.viewModel
            // With 100 items the prefetch fires once the last visible index reaches 86, since 86 >
            // 85; if the first block was skipped, the previously stored requestedPage is used.
            guestsViewModel.fetchPage(guestsViewModel.requestedPage + 1)
        }
        return Unit
    }
}
