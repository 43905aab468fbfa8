/*
 * Holds the views of a post's header row so the adapter can fill them in bind, and turns taps on
 * the author block, the avatar and the interest label into presenter calls. The listeners are set
 * once, when the holder is made, and read postItem only when tapped. A holder that is reused for
 * another post therefore acts on the post it was last bound to.
 */
package app.ui.player

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feed3.CountFormatter
import app.feed3.PostFragment
import feed.ui.FeedCommentsAdapter
import imageloading.TaborImageTarget
import ru.dalmenix.search.databinding.ItemPostDescriptionBinding
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * The post's header row: author, date, counters and interest. The adapter's bind fills it; the
 * icons and the formatter come from the adapter, so all post rows share them.
 */
class PostViewHolder(
    parent: ViewGroup,
    presenter: PostFragment,
    val countFormatter: CountFormatter,
    val likeActiveIcon: Drawable?,
    val likeIcon: Drawable?,
    val dislikeActiveIcon: Drawable?,
    val dislikeIcon: Drawable?,
    binding: ItemPostDescriptionBinding = ItemPostDescriptionBinding.inflate(LayoutInflater.from(parent.context), parent, false),
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by the adapter's bind and read by the click listeners at tap time, so a tap before the
     * first bind throws.
     */
    lateinit var postItem: FeedCommentsAdapter.PostItem

    val avatarTarget = TaborImageTarget(binding.tivAvatar)
    val dateView: TaborRelativeDateTimeView = binding.tvDateTime
    val publicIcon: View = binding.vgInterest
    val userName: TaborUserNameText = binding.tvUserName
    val userNamePlaceholder: TextView = binding.tvUnknownName
    val likeCount: TextView = binding.tvLike
    val dislikeCount: TextView = binding.tvNoLike
    val ratingView: TextView = binding.tvRating
    val commentCountView: TextView = binding.tvCommentCount
    val totalShowsView: TextView = binding.tvWatchCount
    val interestView: TextView = binding.tvInterest

    init {
        // The author block and the avatar both open the profile of the bound post's user, by that
        // user's id.
        binding.vgAuthor.setOnClickListener { presenter.onProfileClick(postItem.user.id) }
        binding.tivAvatar.setOnClickListener { presenter.onProfileClick(postItem.user.id) }
        // interest may be null; the listener then passes an empty name along with the interest id
        // rather than null.
        binding.vgInterest.setOnClickListener { presenter.onNameClick(postItem.post.interestId, postItem.post.interest ?: "") }
    }
}
