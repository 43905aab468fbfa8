/*
 * Turns a lazy-list index into an item key by giving keyFunction that index and the friend stored
 * there.
 */
package app.friendslist

import ru.dalmenix.search2.data.FriendData

internal class FriendItemKeyLambda(
    private val keyFunction: (Int, FriendData) -> Any,
    private val friends: List<FriendData>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {

        return keyFunction(index, friends[index])
    }

}
