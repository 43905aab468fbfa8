/*
 * Runs one of two deferred actions chosen by `kind`, casting the untyped `target` and `argument`
 * to the types that branch needs. With kind 0 it takes a removal event from the create-post screen
 * and sends the server a delete request for that item's video or photo through the view model's
 * feed repository. The request carries a callback built from a removal handler and the repository.
 * Any other kind hands `argument` to the target's `a` method.
 */
package app.feeds.create

import app.events2.ItemRemovalEvent
import app.media.VideoRemovalHandler
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity
import ru.dalmenix.search2.client.commands.RemovePostPhotoCommand
import ru.dalmenix.search2.client.commands.RemovePostVideoCommand
import ru.dalmenix.search2.repositories.RemoveVideoCallback
import ru.dalmenix.search2.repositories.StatusUpdateCallback
import yads.ln4
import yads.nn4

class RemoveMediaRunnable(
    private val kind: Int,
    private val target: Any,
    private val argument: Any,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = target as CreatePostActivity
                val event = argument as ItemRemovalEvent
                val viewModel = activity.viewModel
                val item = event.item
                // Picks the command and callback pair: a video item gets RemovePostVideoCommand
                // with RemoveVideoCallback, and anything else gets RemovePostPhotoCommand with
                // StatusUpdateCallback.
                val isVideo = item.isVideo
                val id = item.id
                // Marks the repository busy, then asks the server to drop the media from the post.
                if (isVideo) {
                    val repository = viewModel.feedRepository
                    // The item must already have a server id; a null id throws here before any
                    // request is sent.
                    val mediaId: Long = id!!
                    val onRemoved = VideoRemovalHandler(viewModel, event)
                    repository.loading.l(true)
                    val command = RemovePostVideoCommand(mediaId)
                    repository.client.request(repository, command, RemoveVideoCallback(onRemoved, repository))
                } else {
                    val repository = viewModel.feedRepository
                    val mediaId: Long = id!!
                    val onRemoved = PhotoRemovalHandler(viewModel, event)
                    repository.loading.l(true)
                    val command = RemovePostPhotoCommand(mediaId)
                    repository.client.request(repository, command, StatusUpdateCallback(onRemoved, repository))
                }
            }

            else -> (target as nn4).a(argument as ln4)
        }
    }
}
