package app.settings

import androidx.lifecycle.Observer
import app.settings2.MyFeedsFragment
import payment.ObjectPair
import ru.dalmenix.search2.data.feed.likes.FeedLikesStatus
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * Kind 1 expects a CreatePostActivity and an ObjectPair of position and item: the item is
 * inserted into the create-post list at that position. Kind 2 expects a MyFeedsFragment and a
 * pair of likes and post id: the likes are shown on that post.
 */
class FeedLoadHandler(
    private val kind: Int,
    private val target: Any,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> {
                val pair = value as ObjectPair? ?: return
                val activity = target as CreatePostActivity
                val adapter = activity.adapter
                val index = (pair.first as Number).toInt()
                // Positions outside the list are ignored, as the other list observers do.
                if (index in 0..adapter.items.size) {
                    adapter.items.add(index, pair.second!!)
                    adapter.notifyItemInserted(index)
                    activity.updateSubmitState()
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<FeedLikesStatus, Long>?
                val fragment = target as MyFeedsFragment
                fragment.likesUpdater.updateLikesInItems(fragment.adapter, pair?.first, pair?.second)
            }

            else -> error("FeedLoadHandler kind $kind has no target")
        }
    }
}
