/*
 * Implements one function type shared by several call sites. It dispatches on the integer kind to
 * decide how to cast the captured target and what to do with the argument p1.
 */
package app.ui5

import app.feed3.PostFragment
import app.friends.FriendListRequests
import ru.dalmenix.search2.activities.photos.PhotoFullScreenActivity
import ru.dalmenix.search2.activities.photos.PhotoFullScreenFragment
import ru.dalmenix.search2.data.enums.FriendListType

/**
 * Shared single-argument callback; [kind] selects the behaviour and [target] is the captured receiver.
 */
class PhotoPageCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // Kinds 0, 1 and 2 are matched explicitly, and any other value, including negatives, falls
        // to the else branch. A target of the wrong type for its kind throws ClassCastException.
        when (kind) {
            0 -> {
                val action = target as () -> Unit
                action()
            }
            1 -> {
                val onRequest = target as (FriendListRequests.Screen.FriendList) -> Unit
                // p1 must be a Long here. It becomes the user id of an AllFriends friend-list
                // screen handed to the callback.
                val userId = p1 as Long
                onRequest(FriendListRequests.Screen.FriendList(userId, FriendListType.AllFriends))
            }
            2 -> {
                val fragment = target as PostFragment
                val recyclerView = fragment.postRecyclerView
                recyclerView.clearOnScrollListeners()
            }
            else -> {
                val activity = target as PhotoFullScreenActivity
                val currentItem = activity.binding.viewPager.currentItem

                // Fragments are matched by the position stored in their arguments, and fragments
                // without arguments yield null and never match.
                val previousPages = activity.supportFragmentManager.fragments.filter {
                    it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == currentItem - 1
                }
                val currentPages = activity.supportFragmentManager.fragments.filter {
                    it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == currentItem
                }
                val nextPages = activity.supportFragmentManager.fragments.filter {
                    it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == currentItem + 1
                }

                // The !! throws if the photo-id holder has no value yet, and a null id for a
                // position leaves that page's fragments unbound. For example, currentItem 5
                // rebinds positions 4, 5 and 6 before refreshCurrentPage runs.
                activity.viewModel.photoIdsByPosition.value!![currentItem - 1]?.let { photoId ->
                    previousPages.forEach { (it as? PhotoFullScreenFragment)?.bindPhotoId(photoId) }
                }
                activity.viewModel.photoIdsByPosition.value!![currentItem]?.let { photoId ->
                    currentPages.forEach { (it as? PhotoFullScreenFragment)?.bindPhotoId(photoId) }
                }
                activity.viewModel.photoIdsByPosition.value!![currentItem + 1]?.let { photoId ->
                    nextPages.forEach { (it as? PhotoFullScreenFragment)?.bindPhotoId(photoId) }
                }

                activity.refreshCurrentPage()
            }
        }
    }
}
