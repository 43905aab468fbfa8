/*
 * Returns a callback that loads a group for a comment in a coroutine on the controller's view
 * model scope, using its launch context.
 */
package app.comments.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun GroupLaunchReference(receiver: CommentsController): (Long, Long) -> Unit = { commentId, groupId ->
    receiver.viewModelScope.launch(receiver.launchContext) {
        receiver.loadGroup(groupId, commentId)
    }
}
