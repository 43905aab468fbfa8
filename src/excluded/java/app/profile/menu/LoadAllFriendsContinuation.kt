/*
 * Asks the view model's friend lists to load only the AllFriends list for this user, through an
 * AllFriendsLoader bound to the same lists and user.
 */
package app.profile.menu

import ru.dalmenix.search2.data.enums.FriendListType
import ru.dalmenix.search2.repositories.AllFriendsLoader

suspend fun LoadAllFriendsContinuation(viewModel: UserProfileViewModel) {
    val load = viewModel.friendLists::load
    val friendLists = viewModel.friendLists
    val userId = viewModel.userId
    load(arrayOf(FriendListType.AllFriends), AllFriendsLoader(friendLists, userId, null))
}
