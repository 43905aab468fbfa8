/*
 * Sends a post complaint through the comments repository and suspends until the repository's
 * callback resumes the coroutine.
 */
package feeds

import kotlin.coroutines.suspendCoroutine
import app.data.PhotoComplaintReason
import ru.dalmenix.search2.repositories.ComplaintCallback
import ru.dalmenix.search2.repositories.PostCommentaryRepository

internal class SendPostComplaintCoroutine(
    private val viewModel: FeedItemContextMenuDialog.FeedItemContextMenuViewModel,
    private val postId: Long,
    private val complaint: PhotoComplaintReason,
    private val commentary: String?,
    private val hidden: Boolean,
) {

    suspend fun invoke() {
        val repo: PostCommentaryRepository = viewModel.commentsRepoRef
        // The continuation is wrapped in ComplaintCallback. If it is never resumed, the caller
        // stays suspended, and resuming it a second time would throw IllegalStateException.
        suspendCoroutine<Unit> { cont ->
            repo.sendComplaint(
                postId, complaint, commentary,
                ComplaintCallback(cont),
            )
        }
    }
}
