package app.feeds.create

import app.createpost.CreatePostItem
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * Kind 0 expects a CreatePostActivity owner; other kinds do nothing.
 */
class ItemRefreshOrDownloadRunnable(
    private val owner: EdgeToEdgeActivity,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val activity = owner as CreatePostActivity
                val adapter = activity.adapter
                val items = adapter.items
                // Scans backward from the end to find the last text item.
                val iterator = items.listIterator(items.size)
                var position = -1
                while (iterator.hasPrevious()) {
                    if (iterator.previous() is CreatePostItem.TextItem) {
                        // After previous(), nextIndex() is the index of the element just returned.
                        position = iterator.nextIndex()
                        break
                    }
                }
                adapter.notifyItemChanged(position, 111)
            }
        }
    }
}
