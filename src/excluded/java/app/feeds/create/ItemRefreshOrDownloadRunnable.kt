package app.feeds.create

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.createpost.CreatePostItem
import app.ui4.EdgeToEdgeActivity
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.conversation_photo_viewer.ConversationPhotoViewerActivity
import ru.dalmenix.search2.activities.feeds.create.CreatePostActivity

/**
 * Kind 0 expects a CreatePostActivity owner; any other kind expects a
 * ConversationPhotoViewerActivity.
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

            else -> {
                val activity = owner as ConversationPhotoViewerActivity
                val viewModel = activity.viewModel
                val model = activity.photoAdapter.getPhotoUrl(viewModel.currentPosition)
                // Without a download service, no request is made.
                val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager?
                if (manager != null) {
                    // Any parse or enqueue failure is only logged.
                    try {
                        val uri = Uri.parse(model)
                        val request = DownloadManager.Request(uri)
                        request.allowScanningByMediaScanner()
                        // The system notification stays visible during the download and after it
                        // completes.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                        manager.enqueue(request)
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                // Shown in every case, including when nothing was enqueued.
                Toast.makeText(
                    activity,
                    String.format(activity.getString(R.string.downloaded_url), model),
                    Toast.LENGTH_SHORT,
                ).show()
            }
        }
    }
}
