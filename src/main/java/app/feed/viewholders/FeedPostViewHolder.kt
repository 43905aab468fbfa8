/*
 * Binds the header item of a post's comment list: the author, like and dislike state, rating,
 * comment count, date, interest and view count. bind stores the item first, and every click
 * handler reads its ids from it, so no tap works until bind has run. The rating and comment count
 * go through the injected NumberFormatter, while the view count uses a local formatter. The four
 * reaction icons come from the constructor.
 */
package app.feed.viewholders

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.feed.postdetail.NumberFormatter
import app.feed6.drawableLeft
import feed.comments.CommentsAdapter
import imageloading.TaborImageTarget
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import resources.DimenIds
import resources.LayoutRes2
import resources.ResourceIds2
import ru.dalmenix.search2.data.enums.Gender
import ru.dalmenix.search2.data.feed.FeedPostData
import ru.dalmenix.search2.data.feed.FeedUserData
import ru.dalmenix.search2.data.feed.post.PostType
import ru.dalmenix.search2.widgets.TaborImageView
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

class FeedPostViewHolder(
    parent: ViewGroup,
    callback: CommentsAdapter.CommentsCallback,
    private val countValueBinder: NumberFormatter,
    private val likeActiveIcon: Drawable?,
    private val likeIcon: Drawable?,
    private val dislikeActiveIcon: Drawable?,
    private val dislikeIcon: Drawable?,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedPost, parent, false)
) {

    /**
     * Set by bind and read by every click handler to get the post, user and interest ids.
     */
    private lateinit var descriptionData: CommentsAdapter.PostItem

    private val ratingView: TextView = itemView.findViewById(ResourceIds2.tvRating)
    private val commentCountView: TextView = itemView.findViewById(ResourceIds2.tvCommentCount)
    private val userContainer: ViewGroup = itemView.findViewById(ResourceIds2.vgUser)
    private val userNameView: TaborUserNameText = itemView.findViewById(ResourceIds2.tvUserName)
    private val anonymousLabel: TextView = itemView.findViewById(ResourceIds2.tvAnonymous)
    private val dateView: TaborRelativeDateTimeView = itemView.findViewById(ResourceIds2.tvDate)
    private val interestView: TextView = itemView.findViewById(ResourceIds2.tvInterest)
    private val interestContainer: ViewGroup = itemView.findViewById(ResourceIds2.vgInterest)
    private val likeView: TextView = itemView.findViewById(ResourceIds2.tvLike)
    private val dislikeView: TextView = itemView.findViewById(ResourceIds2.tvNoLike)
    private val totalShowsView: TextView = itemView.findViewById(ResourceIds2.tvTotalShows)
    private val photoView: TaborImageView = itemView.findViewById(ResourceIds2.ivAvatar)
    private val extraIconOne: ImageView = itemView.findViewById(ResourceIds2.ivExtraOne)
    private val extraIconTwo: ImageView = itemView.findViewById(ResourceIds2.ivExtraTwo)
    private val extraIconThree: ImageView = itemView.findViewById(ResourceIds2.ivExtraThree)
    private val photoBinder = TaborImageTarget(photoView)

    init {
        likeView.setOnClickListener { onLikeClick(callback) }
        dislikeView.setOnClickListener { onDislikeClick(callback) }
        // The user block and the avatar on the next line both send the author id to onUserClick.
        userContainer.setOnClickListener { onUserClick(callback) }
        photoView.setOnClickListener { onPhotoClick(callback) }
        interestContainer.setOnClickListener { onInterestClick(callback) }
        // The three extra icons are hidden here, and nothing in this class shows them again.
        extraIconOne.visibility = View.GONE
        extraIconTwo.visibility = View.GONE
        extraIconThree.visibility = View.GONE
    }

    private fun onLikeClick(callback: CommentsAdapter.CommentsCallback) {
        callback.onPostLike(descriptionData.post.id)
    }

    private fun onDislikeClick(callback: CommentsAdapter.CommentsCallback) {
        callback.onPostClick(descriptionData.post.id)
    }

    private fun onUserClick(callback: CommentsAdapter.CommentsCallback) {
        callback.onUserClick(descriptionData.user.id)
    }

    private fun onPhotoClick(callback: CommentsAdapter.CommentsCallback) {
        callback.onUserClick(descriptionData.user.id)
    }

    private fun onInterestClick(callback: CommentsAdapter.CommentsCallback) {
        // A null interest name is sent as an empty string, and the interest id is passed as
        // stored.
        callback.onInterestClick(descriptionData.post.interestId, descriptionData.post.interest ?: "")
    }

    private fun bindUser(user: FeedUserData) {
        // A null avatar URL is passed on as an empty string. The avatar loads for anonymous
        // authors too.
        photoBinder.loadImage(user.avatarUrl ?: "")
        // Gender.Unknown marks an anonymous author. The name view is hidden and keeps whatever
        // text it had, and the anonymous label is shown in its place.
        when (user.gender) {
            Gender.Unknown -> {
                userNameView.visibility = View.GONE
                anonymousLabel.visibility = View.VISIBLE
            }
            else -> {
                userNameView.setUserName(null, user.username)
                userNameView.visibility = View.VISIBLE
                anonymousLabel.visibility = View.GONE
            }
        }
    }

    private fun bindReactions(post: FeedPostData) {
        // When the post is liked, the tint list is cleared so the active icon draws in its own
        // colors. Otherwise the reaction tint colors the plain icon. The dislike view's tint is
        // never changed here.
        if (post.isLikedByMe) {
            TextViewCompat.setCompoundDrawableTintList(likeView, null)
            likeView.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.likeActive))
            likeView.drawableLeft = likeActiveIcon
        } else {
            TextViewCompat.setCompoundDrawableTintList(
                likeView,
                ContextCompat.getColorStateList(itemView.context, DimenIds.reactionIconTint)
            )
            likeView.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.reactionText))
            likeView.drawableLeft = likeIcon
        }

        // Each branch sets both the text color and the icon, so a recycled row drops the other
        // state.
        when (post.isDislikedByMe) {
            true -> {
                dislikeView.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.dislikeActive))
                dislikeView.drawableLeft = dislikeActiveIcon
            }
            else -> {
                dislikeView.setTextColor(ContextCompat.getColor(itemView.context, DimenIds.reactionText))
                dislikeView.drawableLeft = dislikeIcon
            }
        }
    }

    private fun bindRating(rating: Int) {
        // Zero counts as positive: -3 uses the negative color, while 0 and 5 use the positive one.
        when {
            rating < 0 -> ratingView.setTextColor(ContextCompat.getColor(ratingView.context, DimenIds.ratingNegative))
            else -> ratingView.setTextColor(ContextCompat.getColor(ratingView.context, DimenIds.ratingPositive))
        }
        ratingView.text = countValueBinder.formatCount(rating)
    }

    /**
     * Groups thousands with a space, so 1234567 becomes "1 234 567". The fraction part of the
     * pattern never appears for an Int.
     */
    private fun formatAmount(number: Int): String {
        val symbols = DecimalFormatSymbols(Locale.UK)
        symbols.groupingSeparator = ' '
        val decimalFormat = DecimalFormat("#,##0.##", symbols)
        return decimalFormat.format(number)
    }

    fun bind(descriptionData: CommentsAdapter.PostItem) {
        // Stored before any binding, so the click handlers see the current post even on a recycled
        // holder.
        this.descriptionData = descriptionData

        bindUser(descriptionData.user)
        bindReactions(descriptionData.post)
        bindRating(descriptionData.post.rating)

        commentCountView.text = countValueBinder.formatCount(descriptionData.post.commentCount)

        // setDateTime runs only for a non-null date. With a null date the view is hidden and keeps
        // its earlier value.
        descriptionData.post.putDate?.let { dateView.setDateTime(it) }
        dateView.visibility = if (descriptionData.post.putDate != null) View.VISIBLE else View.GONE

        // The interest text is set even when the container below ends up hidden.
        interestView.text = descriptionData.post.interest
        totalShowsView.text = formatAmount(descriptionData.post.totalShows)

        // Only public posts show the interest block. For other types it is GONE, so its click
        // listener cannot fire.
        if (descriptionData.post.postType == PostType.PUBLIC) {
            interestContainer.visibility = View.VISIBLE
        } else {
            interestContainer.visibility = View.GONE
        }
    }
}
