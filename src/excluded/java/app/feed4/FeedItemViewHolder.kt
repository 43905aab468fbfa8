/*
 * Shows an author's profile header in the feed: avatar, name, post counts, declined-post summary,
 * complaint count and a colored rating. bind stores the item so the profile click can report its
 * user id, and the more button asks the adapter callback to reload.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import imageloading.TaborImageTarget
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import resources.ResourceIds3
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class FeedItemViewHolder(
    parent: ViewGroup,
    callback: FeedAdapter.AdapterCallback
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(LayoutRes2.feedAuthorItem, parent, false)
    ) {

    private val profileContainer: ViewGroup =
        itemView.findViewById(ResourceIds2.profileContainer)
    private val userNameText: TaborUserNameText =
        itemView.findViewById(ResourceIds2.userNameText)
    private val avatarView: TaborImageView =
        itemView.findViewById(ResourceIds2.avatarView)
    private val ratingText: TextView =
        itemView.findViewById(ResourceIds2.ratingText)
    private val totalPostsPublicText: TextView =
        itemView.findViewById(ResourceIds2.totalPostsPublicText)
    private val totalPostsPrivateText: TextView =
        itemView.findViewById(ResourceIds2.totalPostsPrivateText)
    private val totalFavoritesText: TextView =
        itemView.findViewById(ResourceIds2.totalFavoritesText)
    private val postsSummaryText: TextView =
        itemView.findViewById(ResourceIds2.postsSummaryText)
    private val complaintsText: TextView =
        itemView.findViewById(ResourceIds2.complaintsText)
    private val moreButton: ImageView =
        itemView.findViewById(ResourceIds2.moreButton)

    private val avatarLoader = TaborImageTarget(avatarView)

    /**
     * Set by bind. A click on the profile container before the first bind would throw, because
     * this is still unset.
     */
    private lateinit var data: FeedAdapter.AuthorInfoItem

    init {
        moreButton.setOnClickListener { callback.onReload() }
        profileContainer.setOnClickListener {
            val item = data
            // When there is no profile, -1 is sent as the user id.
            callback.onUserClick(item.profile?.id ?: -1L)
        }
    }

    /**
     * Negative ratings get the negative color, and zero or above gets the normal one. The text
     * comes from Double.toString, so -2.5 shows "-2.5" and 3 shows "3.0".
     */
    private fun bindRating(rating: Double) {
        val context = ratingText.context
        if (rating < 0) {
            ratingText.setTextColor(ContextCompat.getColor(context, DimenIds.negativeRatingColor))
        } else {
            ratingText.setTextColor(ContextCompat.getColor(context, DimenIds.ratingColor))
        }
        ratingText.text = rating.toString()
    }

    fun bind(data: FeedAdapter.AuthorInfoItem) {
        this.data = data
        val profile = data.profile
        // Without a profile or profile info, the avatar and name are left as they were, so a
        // recycled holder keeps the previous author's.
        if (profile != null) {
            val profileInfo = profile.profileInfo
            if (profileInfo != null){
                // A null avatar URL is passed as an empty string.
                avatarLoader.loadImage(profileInfo.avatar.url() ?: "")
                userNameText.setUserName(profileInfo.gender, profileInfo.name)
            }
        }

        val authorInfo = data.authorInfo
        totalPostsPublicText.text = authorInfo.totalPostsPublic.toString()
        totalPostsPrivateText.text = authorInfo.totalPostsPrivate.toString()
        totalFavoritesText.text = authorInfo.totalFavorites.toString()
        // Fills the summary format with the declined count and then the correct percent.
        postsSummaryText.text = itemView.context.getString(
            ResourceIds3.declinedPostsSummary,
            authorInfo.totalPostsDeclined,
            authorInfo.correctPercent
        )
        complaintsText.text = authorInfo.totalPostsComplaints.toString()
        bindRating(data.authorInfo.ratingPostsAll)
    }
}
