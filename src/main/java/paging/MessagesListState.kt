package paging

import ru.dalmenix.search2.data.exceptions.TaborErrorException

/**
 * State of a ticket's message list: refresh and page loads, their outcome and the saved scroll
 * position (first visible index and offset).
 */
data class MessagesListState(
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val isEmpty: Boolean = false,
    val error: TaborErrorException? = null,
    val position: Pair<Int, Int>? = null,
)
