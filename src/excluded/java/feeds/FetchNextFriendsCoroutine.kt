/*
 * Requests the next page of the all-friends list for the share screen. It works out the page
 * number from the last friend already loaded and leaves the result to the repository.
 */
package feeds

import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.repositories.FriendsRepository
import ru.dalmenix.search2.repositories.FriendsRequest

internal class FetchNextFriendsCoroutine(
    private val viewModel: SharePostViewModel,
) {

    suspend fun invoke() {
        val oldValue = viewModel.friendsData.value
        val last: FriendData? = if (oldValue != null) oldValue.lastOrNull() else null
        // With no data or an empty list this asks for page 0; if the last item has page 2, page 3
        // is requested.
        val nextPage = (last?.page ?: -1) + 1
        try {
            val repo: FriendsRepository = viewModel.getFriendsRepo2()
            val types = arrayOf(FriendListType.AllFriends)
            repo.fetchFriends(types, FriendsRequest(nextPage, null, types[0], repo))
        } catch (e: Exception) {
            // Any exception is printed and dropped, so a failed fetch leaves the list as it was.
            e.printStackTrace()
        }
    }
}
