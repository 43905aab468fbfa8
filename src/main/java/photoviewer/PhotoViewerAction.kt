/*
 * Lists the photo viewer's user actions that go to its view model, as a sealed interface so a when
 * over them can be exhaustive. Each complaint variant pairs a reason type specific to its target
 * with an optional comment. The comment and sticker actions carry a reply profile id and name.
 */
package photoviewer

import app.gallery.GalleryMenuItem
import app.data.ContentComplaintReason
import app.data.UserViolationReason
import app.data.ProfileComplaintReason
import ru.dalmenix.search2.data.StickerData

sealed interface PhotoViewerAction {
    data object GoBack : PhotoViewerAction
    data class PageChanged(val rawPage: Int) : PhotoViewerAction
    data object LikeClick : PhotoViewerAction
    data object LikesClick : PhotoViewerAction
    data object OpenBalanceRefill : PhotoViewerAction
    data object OpenVip : PhotoViewerAction
    data object RotateLeft : PhotoViewerAction
    data object RotateRight : PhotoViewerAction
    data class OnMenuAction(val action: GalleryMenuItem) : PhotoViewerAction
    data class ComplaintAlbumPhoto(val reason: ContentComplaintReason, val comment: String?) : PhotoViewerAction
    /**
     * ComplaintDialogAction sends this variant after a dialog that was not cancelled returns a
     * UserViolationReason. ComplaintUserAndIgnore carries the same fields.
     */
    data class ComplaintUser(val reason: UserViolationReason, val comment: String?) : PhotoViewerAction
    data class ComplaintUserAndIgnore(val reason: UserViolationReason, val comment: String?) : PhotoViewerAction
    data class ComplaintPhoto(val reason: ProfileComplaintReason, val comment: String?) : PhotoViewerAction
    data object IgnoreUser : PhotoViewerAction
    data object DeletePhoto : PhotoViewerAction
    data object DismissLikeLimitDialog : PhotoViewerAction

    data class ProfileClick(val profileId: Long) : PhotoViewerAction
    data class SendComment(val text: String, val replyProfileId: Long, val replyName: String) : PhotoViewerAction
    data class StickerClick(val sticker: StickerData, val replyProfileId: Long, val replyName: String) : PhotoViewerAction
    data object WowClick : PhotoViewerAction
    /**
     * Defaults to false, so WowForCoins() carries dontAskAgain = false unless the caller sets it.
     */
    data class WowForCoins(val dontAskAgain: Boolean =false) : PhotoViewerAction
    data class CopyCommentText(val text: String) : PhotoViewerAction
    data class DeleteComment(val commentId: Long) : PhotoViewerAction
    /**
     * Carries both the comment id and its sender's profile id, unlike DeleteComment, which carries
     * only the id.
     */
    data class ComplaintComment(val commentId: Long, val senderProfileId: Long) : PhotoViewerAction
}
