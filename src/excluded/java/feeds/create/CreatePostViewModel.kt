/*
 * Builds a post draft as an ordered list of text blocks and media entries, obtains a server post
 * id through createDraftPost, and uploads picked files and YouTube videos into that post. Every
 * list change goes through the item helpers, which edit items, emit a matching single-shot event
 * for the UI and save the whole list with saveDraftItems under the current user id. A new file or
 * video first appears as a loading placeholder, and its result later replaces that placeholder.
 * Queued files are uploaded as a chain in which each finished file starts the next. ImageTarget
 * turns a downloaded remote image into a cached file and feeds it back through addFiles.
 */
package feeds.create

import android.graphics.Bitmap
import android.os.Handler
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.delegates.ZeroCountLiveData
import app.feed6.BitmapSaveTask
import app.feed6.FileSaveCallback
import app.media.MediaUploadState
import app.media.PendingRemoval
import java.io.File
import java.lang.ref.WeakReference
import java.util.LinkedHashSet
import ru.dalmenix.search2.activities.feeds.create.adapter.CreatePostAdapter
import ru.dalmenix.search2.activities.feeds.create.adapter.CreatePostAdapter.TextData
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.utils.data_provider.DataProvider
import ru.dalmenix.search2.utils.u_file_system.UAndroidFileSystem
import ru.dalmenix.search2.utils.u_file_system.UCall
import ru.dalmenix.search2.utils.u_file_system.UCallback
import ru.dalmenix.search2.utils.u_file_system.UFile
import ru.dalmenix.search2.utils.u_file_system.UFileSystemProvider
import ru.dalmenix.search2.utils.utils.ServiceLocator

class CreatePostViewModel : ViewModel() {
    private val authRepo by ServiceDelegate(AuthorizationRepository::class.java)
    private val feedsRepo by ServiceDelegate(FeedsRepository::class.java)
    private val uFileSystemProvider by ServiceDelegate(UFileSystemProvider::class.java)
    private val imageLoader by ServiceDelegate(ImageLoader::class.java)

    /**
     * Set only by setPostId, so load() re-emits the list only after a draft post id has arrived.
     */
    private var postIdReady = false
    private var postIdRequestPending = false
    /**
     * Holds the most recent file read so onCleared can cancel it; each uploadNextFile overwrites
     * it.
     */
    private var currentCall: UCall? = null
    private val uploadTracker = ZeroCountLiveData()
    /**
     * The same LiveData object as feedsRepo.loadingState, so observers see the repository's
     * updates directly.
     */
    val premiumLiveData: MutableLiveData<Boolean> = feedsRepo.loadingState
    val errorEvents = LiveEvent<TaborError>()
    val postResultEvents = LiveEvent<PendingRemoval>()
    val postsLeftEvents = LiveEvent<Int>()
    val itemsEvents = LiveEvent<List<Any>>()
    val itemInsertedEvents = LiveEvent<Pair<Int, Any>>()
    val itemsAddedEvents = LiveEvent<List<Any>>()
    val itemUpdatedEvents = LiveEvent<Pair<Int, Any>>()
    val itemRemovedEvents = LiveEvent<Int>()
    /**
     * Stays -1 until createDraftPost succeeds.
     */
    var postsTodayLeft = -1
        private set
    /**
     * -1 means no draft exists yet; hasPostId and requestPostId both test for a value above -1.
     */
    var postId = -1L
        private set
    /**
     * Assigning a whole list saves it at once, while the helper methods save after each in-place
     * edit.
     */
    var items: ArrayList<Any> = ArrayList()
        set(value) {
            field = value
            feedsRepo.saveDraftItems(value, authRepo.userId)
        }
    /**
     * Keeps files in queue order and drops a UFile that is equal to one already queued.
     */
    private var pendingFiles = LinkedHashSet<UFile>()

    /**
     * A result first tries to overwrite its own loading placeholder, and is appended as a new
     * entry only when none is found.
     */
    private fun addImageItem(image: MediaUploadState) {
        if (!replaceExistingImage(image)) {
            appendImage(image)
        }
    }

    // Replaces the loading placeholder that belongs to the same file or video.
    private fun replaceExistingImage(item: MediaUploadState): Boolean {
        // Matches by path when the new item has one, otherwise by videoId, and only entries still
        // loading. For example, a finished upload with path P replaces the loading entry with path
        // P at index 3, while an error item with neither path nor videoId never matches.
        val index = items.indexOfFirst {
            it is MediaUploadState && it.isLoading &&
                (item.path != null && it.path == item.path || item.videoId != null && it.videoId == item.videoId)
        }
        if (index > -1) {
            replaceItemAt(index, item)
            updateLastText(item)
            return true
        }
        return false
    }

    private fun appendImage(image: MediaUploadState) {
        // Expects items to be non-empty, since items[lastIndex] is read unconditionally.
        val lastIndex = items.size - 1
        val lastItem = items[lastIndex]
        // Example: [CounterItem, TextData("")] becomes [CounterItem, image, TextData("")], so the
        // media follows the last real content and an empty text block follows the media.
        if (lastItem is TextData && lastItem.text.isBlank()) {
            removeItemAt(lastIndex)
        }
        addItems(listOf(image, TextData()))
        scheduleRemoveLeading()
    }

    fun scheduleRemoveLeading() {
        val viewModel = this
        // The no-argument Handler uses the calling thread's Looper, so the check runs after the
        // current work, once the new items are in the list.
        Handler().post {
            val leadingIndex = viewModel.items.indexOfFirst { it is CreatePostAdapter.CounterItem }
            if (leadingIndex > -1 && viewModel.hasDraftContent(viewModel.items)) {
                viewModel.removeItemAt(leadingIndex)
            }
        }
    }

    // Puts the video title into the trailing empty text block, or inserts it at the top.
    private fun updateLastText(item: MediaUploadState) {
        // The cast expects the last item to be a TextData. A blank last block receives the title;
        // otherwise the title is inserted at index 0 through addItemAt's default.
        if (item.hasVideoId() && item.videoTitle != null && !item.hasError()) {
            val lastIndex = items.size - 1
            val lastItem = items[lastIndex] as TextData
            val newItem = TextData(item.videoTitle)
            if (lastItem.text.isBlank()) {
                replaceItemAt(lastIndex, newItem)
            } else {
                addItemAt(newItem)
            }
        }
    }

    /**
     * Removing and re-adding at the same index lets the UI get one update event instead of a
     * remove and an insert.
     */
    private fun replaceItemAt(index: Int, item: Any) {
        items.removeAt(index)
        items.add(index, item)
        itemUpdatedEvents.value = Pair(index, item)
        feedsRepo.saveDraftItems(items, authRepo.userId)
    }

    fun removeItemAt(index: Int) {
        // Out-of-range indexes are ignored with no event and no save.
        if (index < 0 || index >= items.size) {
            return
        }
        items.removeAt(index)
        itemRemovedEvents.value = index
        feedsRepo.saveDraftItems(items, authRepo.userId)
    }

    fun addItemAt(item: Any, index: Int = 0) {
        items.add(index, item)
        itemInsertedEvents.value = Pair(index, item)
        feedsRepo.saveDraftItems(items, authRepo.userId)
    }

    /**
     * The parameter shadows the property: the event carries only the new items, but the whole list
     * is saved.
     */
    fun addItems(items: List<Any>) {
        this.items.addAll(items)
        itemsAddedEvents.value = items
        feedsRepo.saveDraftItems(this.items, authRepo.userId)
    }

    /**
     * The duplicate check runs against the caller's adapterItems, not against this.items, and
     * skips any file whose path already has a loading entry.
     */
    fun addFiles(files: List<UFile>, adapterItems: List<Any>) {
        val pendingImages = ArrayList<MediaUploadState>()
        for (file in files) {
            var shouldSkip = false
            if (adapterItems.isNotEmpty()) {
                for (item in adapterItems) {
                    if (item is MediaUploadState && item.isLoading && item.path == file.path) {
                        shouldSkip = true
                        break
                    }
                }
            }
            if (shouldSkip) {
                continue
            }
            // Inserting at 0 reverses the order: files [A, B] put placeholder B into the list
            // before A, while pendingFiles still uploads A first.
            pendingImages.add(0, MediaUploadState(path = file.path, isLoading = true))
            pendingFiles.add(file)
        }
        if (pendingImages.isNotEmpty()) {
            for (item in pendingImages) {
                addImageItem(item)
            }
            uploadNextFile()
        }
    }

    fun uploadYouTubeVideo(videoId: String, googleApiKey: String) {
        addImageItem(MediaUploadState(videoId = videoId, isLoading = true))
        // On failure, an error event is emitted and the placeholder is replaced by an error entry
        // for the same videoId.
        feedsRepo.uploadPostVideo(postId, videoId, object : FeedsRepository.UploadPostVideoCallbackListener {
            override fun onSuccess(thumbnail: String?, photoId: Long?, error: String?) {
                uploadPhoto(videoId, googleApiKey, thumbnail, photoId, error)
            }

            override fun onError(error: TaborError?) {
                errorEvents.emit(error)
                val errorText = error?.firstErrorText
                addImageItem(MediaUploadState(videoId = videoId, error = errorText))
            }
        })
    }

    /**
     * If the title lookup fails, the entry still gets the thumbnail, photo id and upload error;
     * with no title, updateLastText changes nothing.
     */
    private fun uploadPhoto(videoId: String, googleApiKey: String, thumbnailUrl: String?, photoId: Long?, uploadError: String?) {
        feedsRepo.fetchYoutubeTitle(videoId, googleApiKey, object : FeedsRepository.YoutubeTitleCallback {
            override fun onSuccess(title: String) {
                addImageItem(MediaUploadState(videoId = videoId, videoTitle = title, thumbnail = thumbnailUrl, photoId = photoId, error = uploadError))
            }

            override fun onError(error: TaborError?) {
                addImageItem(MediaUploadState(videoId = videoId, thumbnail = thumbnailUrl, photoId = photoId, error = uploadError))
            }
        })
    }

    /**
     * Before the post id exists, this starts the draft request instead of emitting items.
     */
    fun load() {
        if (postIdReady) {
            itemsEvents.emit(items)
        } else {
            requestPostId()
        }
    }

    fun hasPostId(): Boolean = postId > -1

    fun refreshItems() {
        itemsEvents.emit(items)
    }

    private fun requestPostId() {
        // postId stays -1 until a draft is created, and a pending request is tracked, so repeated
        // load() calls do not request a second draft.
        if (postId > -1 || postIdRequestPending) {
            return
        }
        postIdRequestPending = true
        feedsRepo.createDraftPost(object : FeedsRepository.CreateDraftPostCallbackListener {
            // The pending flag is cleared and setPostId runs before the list is chosen, so later
            // load() calls simply re-emit the list.
            override fun onSuccess(postsLeft: Int, postId: Long) {
                postIdRequestPending = false
                postsTodayLeft = postsLeft
                setPostId(postId)
                val savedItems = feedsRepo.loadCreatePostData(authRepo.userId)
                // In-memory content wins, then the saved draft. With neither, the list becomes
                // [CounterItem(postsLeft), TextData()].
                when {
                    hasDraftContent(items) -> itemsEvents.emit(items)
                    hasDraftContent(savedItems) -> addItems(savedItems)
                    else -> addItems(listOf(CreatePostAdapter.CounterItem(postsLeft), TextData()))
                }
                postsLeftEvents.emit(postsLeft)
            }

            override fun onError(error: TaborError?) {
                // Clearing the flag lets the next load() try again.
                postIdRequestPending = false
                errorEvents.emit(error)
            }
        })
    }

    private fun setPostId(value: Long) {
        postId = value
        postIdReady = true
    }

    // A draft has content when it holds non-blank text or any media item.
    private fun hasDraftContent(data: List<Any>): Boolean {
        for (item in data) {
            if (item is TextData && item.text.isNotBlank()) {
                return true
            }
        }
        for (item in data) {
            if (item is MediaUploadState) {
                return true
            }
        }
        return false
    }

    /**
     * A downloaded bitmap ends up in addFiles as a local file, so it is uploaded like a picked
     * image.
     */
    fun loadImage(cacheDir: File, imageUrl: String, errorText: String, adapterItems: List<Any>) {
        imageLoader.loadImageToTarget(ImageTarget(this, cacheDir, imageUrl, errorText, adapterItems), imageUrl)
    }

    /**
     * Entries with a video id go to removePostVideo and the others to removePostPhoto. Both paths
     * need a non-null photoId, and neither changes items; they emit the removal back to the UI on
     * success.
     */
    fun removePost(removal: PendingRemoval) {
        if (removal.itemToRemove.hasVideoId()) {
            restorePost(removal)
        } else {
            deletePost(removal)
        }
    }

    private fun deletePost(removal: PendingRemoval) {
        feedsRepo.removePostPhoto(removal.itemToRemove.photoId!!, object : FeedsRepository.RemovePostPhotoListener {
            override fun onSuccess() {
                postResultEvents.emit(removal)
            }

            override fun onError(error: TaborError?) {
                errorEvents.emit(error)
            }
        })
    }

    private fun restorePost(removal: PendingRemoval) {
        feedsRepo.removePostVideo(removal.itemToRemove.photoId!!, object : FeedsRepository.RemovePostVideoListener {
            override fun onSuccess() {
                postResultEvents.emit(removal)
            }

            override fun onError(error: TaborError?) {
                errorEvents.emit(error)
            }
        })
    }

    private fun uploadNextFile() {
        // The file leaves the queue before its read starts, so the next call takes the next file,
        // and an empty queue ends the chain.
        val file = pendingFiles.firstOrNull() ?: return
        pendingFiles.remove(file)
        // The file system is chosen by the protocol of the file's path.
        val system = uFileSystemProvider.getFileSystem(file.path.protocol)
        currentCall = system.requestData(file.path, object : UCallback<ByteArray> {
            override fun onSuccess(bytes: ByteArray) {
                uploadFileBytes(file, bytes)
            }

            // A failed read leaves an error entry and moves on, so one bad file does not stop the
            // rest of the queue.
            override fun onFailure(error: String) {
                addImageItem(MediaUploadState(path = file.path, error = error))
                uploadNextFile()
            }
        })
    }

    private fun uploadFileBytes(file: UFile, bytes: ByteArray) {
        feedsRepo.uploadPostImage(postId, file.name, bytes, object : FeedsRepository.UploadPostImageCallbackListener {
            // A success can still carry a server error string, which is stored on the entry with
            // the thumbnail and photo id.
            override fun onSuccess(thumbnail: String?, photoId: Long?, error: String?) {
                addImageItem(MediaUploadState(path = file.path, thumbnail = thumbnail, photoId = photoId, error = error))
                uploadNextFile()
            }

            // A failed upload produces both an error event and an error entry, then continues with
            // the queue.
            override fun onError(error: TaborError?) {
                errorEvents.emit(error)
                addImageItem(MediaUploadState(path = file.path, error = error?.firstErrorText))
                uploadNextFile()
            }
        })
    }

    override fun onCleared() {
        // Only the read held in currentCall is cancelled here.
        currentCall?.cancelCall()
    }

    class ImageTarget(createPostViewModel: CreatePostViewModel, private val cacheDir: File, private val imageUrl: String, private val errorText: String, private val adapterItems: List<Any>) : DataProvider.Target<Bitmap> {
        /**
         * A weak reference lets a pending image load finish without keeping a cleared ViewModel;
         * if it is gone, the saved file is not queued.
         */
        private val viewModelRef: WeakReference<CreatePostViewModel> = WeakReference(createPostViewModel)

        override fun setPrepare() {}

        override fun setData(bitmap: Bitmap?) {
            if (bitmap == null) {
                return
            }
            val fileName = "${imageUrl.replace("[^A-Za-z0-9]".toRegex(), "")}.jpg"
            val task = BitmapSaveTask(cacheDir, bitmap, fileName, object : FileSaveCallback {
                override fun onSaved(file: File) {
                    val fileSystem = ServiceLocator.getService(UAndroidFileSystem::class.java) as UAndroidFileSystem
                    val file = fileSystem.createUFile(file)
                    val viewModel = viewModelRef.get()
                    // Uses the adapterItems captured when loadImage was called for the duplicate
                    // check.
                    viewModel?.addFiles(listOf(file), adapterItems)
                }
            })
            task.execute()
        }

        override fun setError() {
            // This entry has no path or videoId, so it never replaces a placeholder and is
            // appended.
            viewModelRef.get()?.addImageItem(MediaUploadState(error = errorText))
        }
    }

    companion object
}
