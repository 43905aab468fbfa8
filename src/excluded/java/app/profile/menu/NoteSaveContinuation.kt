/*
 * Saves a profile note by posting action.text as a status for the viewed user. The coroutine stays
 * suspended, and cancellable, until the ContinuationCallback wrapping it resumes it.
 */
package app.profile.menu

import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun NoteSaveContinuation(viewModel: UserProfileViewModel, action: UserProfileViewModel.Action.SaveNote) {
    val postStatus = viewModel.statusComments::postStatus
    val userId = viewModel.userId
    suspendCancellableCoroutine<Unit> { continuation ->
        postStatus(
            userId,
            action.text,
            ContinuationCallback(continuation)
        )
    }
}
