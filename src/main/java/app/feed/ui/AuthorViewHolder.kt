/*
 * Shows one author row in the feed. bind copies an AuthorItem's profile and post counters into
 * views that are looked up once at construction. A tap on the container reports the author's
 * profile id to the listener passed in. The holder keeps the last bound item, so the click handler
 * reads whatever bind stored most recently, and bind has to run before any tap.
 */
package app.feed.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import imageloading.TaborImageTarget

import resources.DimenIds
import resources.LayoutRes
import resources.ResourceIds2

import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborUserNameText

class AuthorViewHolder(
        parent: ViewGroup,
        callback: FeedAdapter.OnUserClickListener
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutRes.item_feed_author, parent, false)) {

    private val container: ViewGroup = itemView.findViewById(ResourceIds2.author_container)
    private val userNameText: TaborUserNameText = itemView.findViewById(ResourceIds2.author_name)
    private val avatarView: TaborImageView = itemView.findViewById(ResourceIds2.author_avatar)
    private val ratingText: TextView = itemView.findViewById(ResourceIds2.author_rating)
    private val postsPublicText: TextView = itemView.findViewById(ResourceIds2.author_posts_public)
    private val postsPrivateText: TextView = itemView.findViewById(ResourceIds2.author_posts_private)
    private val favoritesText: TextView = itemView.findViewById(ResourceIds2.author_favorites)

    /**
     * Created once per holder and reused on every bind, so each rebind loads the avatar into the
     * same view.
     */
    private val avatarLoader = TaborImageTarget(avatarView)
    /**
     * Set on every bind and read by the click handler, which therefore needs bind to have run
     * first.
     */
    private lateinit var data: FeedAdapter.AuthorItem

    init {
        container.setOnClickListener { view -> onItemClick(callback, this, view) }
    }

    fun bind(data: FeedAdapter.AuthorItem) {
        this.data = data
        // Avatar and name are taken from profile info. Without it the avatar is reset and the name
        // is hidden.
        val info = data.profile?.profileInfo
        if (info != null) {
            avatarLoader.loadImage(info.avatar.url() ?: "")
            userNameText.setText(info.gender, info.name)
            userNameText.visibility = View.VISIBLE
        } else {
            avatarLoader.loadImage("")
            // INVISIBLE rather than GONE keeps the space the name occupies in the layout.
            userNameText.visibility = View.INVISIBLE
        }

        val authorInfo = data.authorInfo
        postsPublicText.text = authorInfo.totalPostsPublic.toString()
        postsPrivateText.text = authorInfo.totalPostsPrivate.toString()
        favoritesText.text = authorInfo.totalFavorites.toString()
        bindRating(data.authorInfo.ratingPostsAll)
    }

    private fun bindRating(rating: Double) {
        // Only a strictly negative rating gets the negative colour, and 0.0 counts as positive.
        // For example, -0.5 is coloured negative and shown as "-0.5", while 3.0 is shown as "3.0".
        val textColor = if (rating < 0.0) DimenIds.rating_negative else DimenIds.rating_positive
        ratingText.setTextColor(ContextCompat.getColor(ratingText.context, textColor))
        ratingText.text = rating.toString()
    }

    private fun onItemClick(callback: FeedAdapter.OnUserClickListener, holder: AuthorViewHolder, view: View) {
        // A missing profile is reported as id -1, so the listener is called on every tap even when
        // no profile is attached.
        callback.onUserClick(holder.data.profile?.id ?: -1L)
    }
}
