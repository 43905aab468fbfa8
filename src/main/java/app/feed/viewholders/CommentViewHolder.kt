/*
 * Shows one comment as a CommentView built in code. bind stores the item, marks the row if it is
 * the comment being replied to, then fills the avatar, the profile and either a sticker image or
 * text. Taps and long presses read the stored item, so bind must run before any click reaches the
 * holder.
 */
package app.feed.viewholders

import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.photo.CommentView
import feed.comments.CommentsAdapter
import ru.dalmenix.search2.activities.AnswerImageTarget
import ru.dalmenix.search2.activities.AvatarImageTarget
import ru.dalmenix.search2.data.StickerData
import ru.dalmenix.search2.data.feed.post.comments.PostCommentData

class CommentViewHolder(
    parent: ViewGroup,
    val callback: CommentsAdapter.CommentsCallback,
) : RecyclerView.ViewHolder(CommentView(parent.context)) {

    val commentWidget: CommentView = itemView as CommentView
    private val avatarBinder = AvatarImageTarget(commentWidget)
    private val stickerBinder = AnswerImageTarget(commentWidget)
    lateinit var data: CommentsAdapter.CommentItem

    init {
        // A view built with its constructor has no layout params, so they are set here: full
        // width, with height taken from the content.
        itemView.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        )
        itemView.setOnClickListener { onItemClick() }
        itemView.setOnLongClickListener { onItemLongClick() }
    }

    private fun onItemClick() {
        callback.onCommentEdit(data.comment)
    }

    private fun onItemLongClick(): Boolean {
        callback.onCommentLike(data.comment)
        // Returning true marks the long press as handled, so Android does not also send a click to
        // onItemClick.
        return true
    }

    fun bind(data: CommentsAdapter.CommentItem, replyingCommentId: Long, stickers: List<StickerData>) {
        this.data = data
        // Only an exact id match gets the reply state, so ids 15 and 15 set it and any other pair
        // clears it. This way a recycled row never keeps an old mark.
        commentWidget.setReplyState(data.comment.comment.id == replyingCommentId)
        bindComment(data.comment, stickers)
    }

    private fun bindComment(value: PostCommentData, stickers: List<StickerData>) {
        val author = value.user
        val avatarSize = author.avatar.toSmall()
        avatarBinder.loadImage(avatarSize)
        commentWidget.bindProfile(
            name = author.name,
            gender = author.gender,
            age = author.age,
            country = author.country,
            city = author.city,
            vip = false,
        )
        commentWidget.setOnlineStatus(author.onlineStatus)
        val comment = value.comment
        // A sticker is looked up by both group id and sticker id, and the first entry matching
        // both wins. With no match, the photo slot is shown with no image but still shows the date
        // and answer name.
        if (comment.taborCommentString.isSticker()) {
            val sticker = stickers.firstOrNull {
                it.groupId == comment.taborCommentString.stickerGroupId && it.id == comment.taborCommentString.stickerId
            }
            if (sticker != null) {
                stickerBinder.loadAnswerImage(sticker.url, comment.putDate, comment.taborCommentString.answerName)
            } else {
                // стикер не найден
                commentWidget.showPhoto(null, comment.putDate, comment.taborCommentString.answerName)
            }
        } else {
            commentWidget.showText(comment.taborCommentString.textWithoutAnswer, comment.putDate, comment.taborCommentString.answerName)
        }
    }
}
