/*
 * Binds a comment item layout whose root is a FrameLayout, exposing thirteen child views: several
 * TextViews, an avatar, two relative date-time views, four ImageViews, a text container and the
 * user name. bind walks the IDs in a fixed order and throws a NullPointerException carrying the
 * resource name of the first one not found. It casts the root only after every child is present.
 * All fields are set once, so the binding reflects a single inflated tree.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search.R
import ru.dalmenix.search2.widgets.AvatarWidget
import ru.dalmenix.search2.widgets.TaborRelativeDateTimeView
import ru.dalmenix.search2.widgets.TaborUserNameText

/**
 * Fields pair with IDs by position, not by name: widgetCommentAge is commentAgeText,
 * widgetCommentSticker is stickerImage, widgetCommentTextLayout is commentTextLayout. Two fields
 * share the type TaborRelativeDateTimeView, so swapping dateTimeView and stickerDateTimeView in
 * bind would still compile.
 */
class CommentBinding(
        val rootLayout: FrameLayout,
        val commentAgeText: TextView,
        val avatarWidget: AvatarWidget,
        val cityText: TextView,
        val dateTimeView: TaborRelativeDateTimeView,
        val onlineStatusImage: ImageView,
        val replyImage: ImageView,
        val stickerImage: ImageView,
        val stickerAnswerText: TextView,
        val stickerDateTimeView: TaborRelativeDateTimeView,
        val commentText: TextView,
        val commentTextLayout: FrameLayout,
        val userNameText: TaborUserNameText,
        val vipImage: ImageView
) : ViewBinding {

    override fun getRoot(): View {
        return rootLayout
    }

    companion object {

        /**
         * findViewById checks the given view and all its descendants and, if two views share an
         * ID, returns the first one its traversal reaches, so only that first match would be
         * bound.
         */
        fun bind(view: View): CommentBinding {
            val widgetCommentAge = view.findViewById<TextView>(R.id.widgetCommentAge)
            if (widgetCommentAge == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentAge))
                )
            }
            val widgetCommentAvatar = view.findViewById<AvatarWidget>(R.id.widgetCommentAvatar)
            if (widgetCommentAvatar == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentAvatar))
                )
            }
            val widgetCommentCity = view.findViewById<TextView>(R.id.widgetCommentCity)
            if (widgetCommentCity == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentCity))
                )
            }
            // Both date-time views use the same widget type but separate IDs; this one becomes
            // dateTimeView, the sticker one stickerDateTimeView.
            val widgetCommentDateTime = view.findViewById<TaborRelativeDateTimeView>(R.id.widgetCommentDateTime)
            if (widgetCommentDateTime == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentDateTime))
                )
            }
            val widgetCommentOnlineStatusImage = view.findViewById<ImageView>(R.id.widgetCommentOnlineStatusImage)
            if (widgetCommentOnlineStatusImage == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentOnlineStatusImage))
                )
            }
            val widgetCommentReplyImage = view.findViewById<ImageView>(R.id.widgetCommentReplyImage)
            if (widgetCommentReplyImage == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentReplyImage))
                )
            }
            // The sticker ImageView and the sticker answer TextView must exist in the layout
            // whatever comment is shown, because bind checks IDs, not data.
            val widgetCommentSticker = view.findViewById<ImageView>(R.id.widgetCommentSticker)
            if (widgetCommentSticker == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentSticker))
                )
            }
            val widgetCommentStickerAnswer = view.findViewById<TextView>(R.id.widgetCommentStickerAnswer)
            if (widgetCommentStickerAnswer == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentStickerAnswer))
                )
            }
            val widgetCommentStickerDateTime = view.findViewById<TaborRelativeDateTimeView>(R.id.widgetCommentStickerDateTime)
            if (widgetCommentStickerDateTime == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentStickerDateTime))
                )
            }
            val widgetCommentText = view.findViewById<TextView>(R.id.widgetCommentText)
            if (widgetCommentText == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentText))
                )
            }
            // widgetCommentText and widgetCommentTextLayout are looked up independently from the
            // root, so bind succeeds whether or not the text sits inside that FrameLayout.
            val widgetCommentTextLayout = view.findViewById<FrameLayout>(R.id.widgetCommentTextLayout)
            if (widgetCommentTextLayout == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentTextLayout))
                )
            }
            val widgetCommentUserName = view.findViewById<TaborUserNameText>(R.id.widgetCommentUserName)
            if (widgetCommentUserName == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentUserName))
                )
            }
            val widgetCommentVipImage = view.findViewById<ImageView>(R.id.widgetCommentVipImage)
            if (widgetCommentVipImage == null) {
                throw NullPointerException(
                        "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.widgetCommentVipImage))
                )
            }
            // The FrameLayout cast runs after all thirteen checks, so a wrong root type shows as
            // ClassCastException only when every child was found. Argument order must match the
            // constructor exactly, since several neighbours share TextView or ImageView and a slip
            // would still compile.
            return CommentBinding(
                    view as FrameLayout,
                    widgetCommentAge,
                    widgetCommentAvatar,
                    widgetCommentCity,
                    widgetCommentDateTime,
                    widgetCommentOnlineStatusImage,
                    widgetCommentReplyImage,
                    widgetCommentSticker,
                    widgetCommentStickerAnswer,
                    widgetCommentStickerDateTime,
                    widgetCommentText,
                    widgetCommentTextLayout,
                    widgetCommentUserName,
                    widgetCommentVipImage
            )
        }
    }
}
