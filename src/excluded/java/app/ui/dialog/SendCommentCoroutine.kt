package app.ui.dialog

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the comment with its rate through the repository.
 */
internal fun RateAppCommentViewModel.sendCommentBlock(
    rate: Int,
    comment: String,
): suspend CoroutineScope.() -> Unit = {
    rateAppRepository.sendComment(rate, comment)
}
