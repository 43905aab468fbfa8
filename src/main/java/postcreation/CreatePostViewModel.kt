package postcreation

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.createpost.CreatePostItem
import app.delegates.LiveEvent
import app.delegates.ServiceDelegate
import app.events2.ItemRemovalEvent
import app.events2.MediaItem
import payment.ObjectPair
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.repositories.AuthorizationRepository
import ru.dalmenix.search2.repositories.FeedsRepository
import ru.dalmenix.search2.utils.data_provider.DataProvider
import java.io.ByteArrayOutputStream
import java.io.File
import java.lang.ref.WeakReference

/**
 * The blocks of the post being created and its draft on the server. Every change of the list is
 * handed to the screen through one of the events below.
 */
class CreatePostViewModel : ViewModel() {
    val postsRepository by ServiceDelegate(FeedsRepository::class.java)
    val account by ServiceDelegate(AuthorizationRepository::class.java)
    val imageLoader by ServiceDelegate(ImageLoader::class.java)

    /** Posts the user may still publish today; -1 until the draft exists. */
    var postCount = -1
    var postId = -1L
    /** Set once the draft exists and items hold its blocks. */
    var initialized = false
    var items: ArrayList<Any> = ArrayList()

    /** The whole list, replaced. */
    val itemsLiveData = MutableLiveData<List<Any>>()
    /** Items appended at the end. */
    val itemsUpdate = LiveEvent<List<Any>>()
    /** An item inserted: position and item. */
    val feedLoad = LiveEvent<ObjectPair>()
    /** An item replaced: position and new item. */
    val itemUpdate = LiveEvent<ObjectPair>()
    val itemRemoved = LiveEvent<Int>()
    /** A media block the server has dropped from the draft. */
    val postCreated = LiveEvent<ItemRemovalEvent>()
    val errorEvent = LiveEvent<TaborError?>()
    val progressVisible: LiveData<Boolean>
        get() = postsRepository.loadingState

    private fun saveDraft() {
        postsRepository.saveCreatePostData(items, account.userId)
    }

    fun addItem(item: Any) {
        items.add(item)
        itemsUpdate.post(listOf(item))
        saveDraft()
    }

    fun insertItem(position: Int, item: Any) {
        if (position < 0 || position > items.size) return
        items.add(position, item)
        feedLoad.post(ObjectPair(position, item))
        saveDraft()
    }

    fun removeItem(position: Int) {
        if (position < 0 || position >= items.size) return
        items.removeAt(position)
        itemRemoved.post(position)
        saveDraft()
    }

    /** Replaces the first media block that matches, or appends the item when none does. */
    fun replaceMedia(item: MediaItem, matches: (MediaItem) -> Boolean) {
        val index = items.indexOfFirst { it is MediaItem && matches(it) }
        if (index < 0) {
            addItem(item)
            return
        }
        items[index] = item
        itemUpdate.post(ObjectPair(index, item))
        saveDraft()
    }

    /** Asks the server to drop the media block from the draft; postCreated reports success. */
    fun removeMedia(event: ItemRemovalEvent) {
        val id = event.item.id ?: return
        if (event.item.isVideo) {
            postsRepository.removePostVideo(id, object : FeedsRepository.RemovePostVideoListener {
                override fun onSuccess() {
                    postCreated.post(event)
                }

                override fun onError(error: TaborError?) {
                    errorEvent.post(error)
                }
            })
        } else {
            postsRepository.removePostPhoto(id, object : FeedsRepository.RemovePostPhotoListener {
                override fun onSuccess() {
                    postCreated.post(event)
                }

                override fun onError(error: TaborError?) {
                    errorEvent.post(error)
                }
            })
        }
    }

    /**
     * Uploads an image given by its address: the loaded picture is sent as a JPEG and its block
     * added to the post. A picture that cannot be loaded leaves a block with errorText.
     */
    class ImageTarget(
        createPostViewModel: CreatePostViewModel,
        private val cacheDir: File,
        private val imageUrl: String,
        private val errorText: String,
        private val adapterItems: List<Any>,
    ) : DataProvider.Target<Bitmap> {
        private val viewModelRef = WeakReference(createPostViewModel)

        override fun setPrepare() {}

        override fun setData(bitmap: Bitmap?) {
            val viewModel = viewModelRef.get() ?: return
            if (bitmap == null) {
                setError()
                return
            }
            val bytes = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            val fileName = "${imageUrl.replace("[^A-Za-z0-9]".toRegex(), "")}.jpg"
            viewModel.postsRepository.uploadPostImage(viewModel.postId, fileName, bytes,
                object : FeedsRepository.UploadPostImageCallbackListener {
                    override fun onSuccess(thumbnail: String?, photoId: Long?, error: String?) {
                        viewModel.addItem(MediaItem(photoId, thumbnail, null, null, null, error))
                    }

                    override fun onError(error: TaborError?) {
                        viewModel.errorEvent.post(error)
                        viewModel.addItem(MediaItem(null, null, null, null, null, error?.firstErrorText ?: errorText))
                    }
                })
        }

        override fun setError() {
            viewModelRef.get()?.addItem(MediaItem(null, null, null, null, null, errorText))
        }
    }
}
