/*
 * Returns a callback that sends a DeleteStatusCommand through the repository client for the
 * controller's profile, with the result going to a StatusDeleteListener through
 * DeleteStatusCallback. Each call builds a new command and listener.
 */
package app.comments.screen

import ru.dalmenix.search2.client.commands.DeleteStatusCommand
import ru.dalmenix.search2.repositories.DeleteStatusCallback

internal fun DeleteStatusReference(receiver: CommentsController): () -> Unit = {
    val repository = receiver.commentsViewModel()
    val profileId = receiver.profileId
    val listener = StatusDeleteListener(receiver)
    val command = DeleteStatusCommand()
    repository.client.request(repository, command, DeleteStatusCallback(repository, profileId, listener, true))
}
