package postcreation

import app.events2.ItemRemovalEvent
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * The yes button of the delete question: kind 0 drops the media block of a post being created.
 */
class DeleteConfirmListener(
    private val kind: Int,
    private val activity: CreatePostActivity,
    private val event: ItemRemovalEvent,
) : Runnable {
    override fun run() {
        activity.viewModel.removeMedia(event)
    }
}
