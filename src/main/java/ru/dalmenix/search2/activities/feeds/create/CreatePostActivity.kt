/*
 * Edits a post made of text and media items shown in a grid, with CreatePostViewModel holding the
 * item list and the draft post id. User actions such as adding text, attaching images or videos
 * and removing items go to the view model, and its live data, observed from onCreate, drives the
 * adapter and the submit button. Each change reported by the adapter is copied into the view
 * model, saved as draft data for the account, and followed by a submit-state check. The binding
 * and adapter are assigned in onCreate, so the item handlers and the picker callback rely on
 * onCreate having run first.
 */
package ru.dalmenix.search2.activities.feeds.create

import android.content.Intent
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui4.EdgeToEdgeActivity
import app.links.LazyService
import app.createpost.CreatePostItem
import app.feeds.adapter.PostAdapter
import app.feeds.create.BindingVisibilityObserver
import app.feeds.create.CreatePostDialogClickListener
import app.feeds.create.CreatePostObserver
import app.feeds.create.CreatePostSecondDialogClickListener
import postcreation.CreatePostViewModel
import postcreation.DeleteConfirmListener
import postcreation.DraftCallback
import app.feeds.create.ErrorOrVisibilityObserver
import app.feeds.create.ItemChangedRunnable
import app.feeds.create.ItemRemovedObserver
import app.feeds.create.ItemUpdateObserver
import app.feeds.create.ListReplaceObserver
import app.feeds.create.ListUpdateObserver
import app.feeds.create.MultiActionClickListener
import app.feeds.create.PostSpanSizeLookup
import app.feeds.create.PostSubmitClickListener
import app.feeds.create.RangeChangedRunnable
import app.feeds.create.SwitchClickListener
import postcreation.VideoUploadCallback
import app.events2.ItemRemovalEvent
import app.events2.MediaItem
import ru.dalmenix.search.R
import ru.dalmenix.search.R.id
import ru.dalmenix.search.databinding.ActivityCreatePostBinding
import ru.dalmenix.search2.activities.feeds.create.dialogs.AddPostImageDialog
import ru.dalmenix.search2.activities.feeds.create.dialogs.AddPostVideoDialog
import ru.dalmenix.search2.core_ui.components.PrimaryButtonS
import ru.dalmenix.search2.utils.Tk
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.TaborActionButton
import app.transition.TransitionManager
import app.settings.FeedLoadHandler

class CreatePostActivity : EdgeToEdgeActivity(), PostAdapter.Listener, AddPostImageDialog.AddPostImageProcessor,
    AddPostVideoDialog.AddPostVideoProcessor {
    val transition: TransitionManager by LazyService(TransitionManager::class.java)

    /**
     * Both lateinit fields are assigned in onCreate, and reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityCreatePostBinding
    lateinit var adapter: PostAdapter
    val viewModel by viewModels<CreatePostViewModel>()

    // A phone image is read here and then uploaded as an image given by its address is.
    private val emptyStateContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            // The bitmap decoded from the stream goes straight to the target, skipping the image
            // loader used for URL images, and a null stream or undecodable data passes null.
            val target = CreatePostViewModel.ImageTarget(
                viewModel, cacheDir, uri.toString(), getString(R.string.create_post_add_image_error), adapter.items
            )
            target.setData(contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) })
        }
    }

    fun scrollToPosition(position: Int) {
        // RangeChangedRunnable runs 15 ms later on the RecyclerView's message queue, not
        // immediately.
        binding.rvCreatePost.postDelayed(RangeChangedRunnable(this, position), 15L)
    }

    fun updateSubmitState() {
        // Submit is on only when postCount is positive, there is non-blank text or a
        // non-placeholder media item, and nothing is uploading. For example, postCount 1 with text
        // "hi" and one uploading video gives false.
        val isTextExists = adapter.items.any { it is CreatePostItem.TextItem && !it.text.isBlank() }
        val isPhotoExists = adapter.items.any { it is MediaItem && !it.isPlaceholder }
        val isNotUploadedVideoExists = adapter.items.any { it is MediaItem && it.isUploading }
        val isSubmitEnabled = viewModel.postCount > 0 && (isTextExists || isPhotoExists) && !isNotUploadedVideoExists
        binding.bwCreate.isEnabled = isSubmitEnabled

        // Since enabling requires postCount > 0, the overlay button is always visible when
        // postCount is below 1 and always gone otherwise. For example, postCount 0 gives VISIBLE.
        if (viewModel.postCount < 1) {
            binding.btnCreateDisabled.visibility = if (isSubmitEnabled) View.GONE else View.VISIBLE
        } else {
            binding.btnCreateDisabled.visibility = View.GONE
        }

    }

    fun removeEmptyPlaceholder(position: Int) {
        // A blank text item is kept if it is the only text item, if the position is negative, or
        // if it is the last item. With 5 items, position 4 is never removed but a blank text at
        // position 3 can be.
        val count = adapter.items.count { it is CreatePostItem.TextItem }
        if (count == 1) return
        if (position < 0) return
        if (position >= adapter.items.size - 1) return
        val item = adapter.items[position]
        if (item is CreatePostItem.TextItem && item.text.isBlank()) {
            viewModel.removeItem(position)
        }
    }

    /**
     * The video shows at once as a MediaItem holding only its path, before the upload to the draft
     * post id ends, and VideoUploadCallback gets the model, the path and the Tk4 value read
     * beforehand.
     */
    override fun onVideoUrlAttached(path: String) {
        val model = viewModel
        val tk4 = Tk.getTk4()
        model.addItem(MediaItem(null, null, null, null, path, null))
        val repository = model.postsRepository
        val postId = model.postId
        repository.uploadPostVideo(postId, path, VideoUploadCallback(model, path, tk4))
    }

    override fun getImageFromPhone() {
        // Opens the content picker limited to image MIME types, and the result arrives in the
        // emptyStateContent callback.
        emptyStateContent.launch("image/*")
    }

    override fun onImageUrlAttached(imageUrl: String) {
        val model = viewModel
        val cacheDir = cacheDir
        val errorText = getString(R.string.create_post_add_image_error)
        val adapterItems = adapter.items
        // URL images go through the view model's image loader into the same ImageTarget type used
        // for phone images, along with the current adapter item list.
        model.imageLoader.loadImageToTarget(
            CreatePostViewModel.ImageTarget(model, cacheDir, imageUrl, errorText, adapterItems),
            imageUrl
        )
    }

    override fun onAddVideoClick() {
        AddPostVideoDialog().show(supportFragmentManager, null)
    }

    override fun onRemoveItem(position: Int) {
        // The final item can't be removed here, since the position must be below size - 1, and the
        // keyboard is hidden after each removal.
        if (position < adapter.items.size - 1) {
            viewModel.removeItem(position)
            scrollToPosition(position)
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(binding.rvCreatePost.windowToken, 0)
        }
    }

    override fun onAddText(position: Int) {
        val size = adapter.items.size
        // A position at or past the end appends text at index size, so size 3 with position 5
        // inserts at 3. ItemChangedRunnable then runs after 800 / 8 = 100 ms.
        if (size <= position) {
            viewModel.insertItem(size, CreatePostItem.TextItem())
            binding.rvCreatePost.postDelayed(ItemChangedRunnable(this, size), 800 / 8L)
            return
        }
        val previous = position - 1
        // Inside the list, text is inserted only when neither the item before nor the item at the
        // position is text, so this path never makes two text items adjacent.
        when {
            previous >= 0 -> {
                val isPrevItemText = adapter.items[previous] is CreatePostItem.TextItem
                val isCurrentItemText = adapter.items[position] is CreatePostItem.TextItem
                if (!isPrevItemText && !isCurrentItemText) {
                    viewModel.insertItem(position, CreatePostItem.TextItem())
                } else {
                    return
                }
            }
            // At the head item 0 is checked, so no text item is placed before an existing one.
            position == 0 -> if (adapter.items[0] !is CreatePostItem.TextItem) {
                viewModel.insertItem(position, CreatePostItem.TextItem())
            } else {
                return
            }
        }
        // After an insert, the list scrolls to the position, and ItemChangedRunnable is posted for
        // it 100 ms later.
        scrollToPosition(position)
        binding.rvCreatePost.postDelayed(ItemChangedRunnable(this, position), 800 / 8L)
    }

    override fun onMediaDelete(event: ItemRemovalEvent) {
        var position = event.position
        val itemToRemove = event.item
        // Placeholders are removed at once, without asking
        if (itemToRemove.isPlaceholder) {
            viewModel.removeItem(position)
            scrollToPosition(position)
            // Removing the placeholder brings its two neighbours together, so the item now at
            // position and the one before it are each dropped if they are blank text. Removing at
            // 2 checks indices 2 and then 1.
            removeEmptyPlaceholder(position)
            position--
            removeEmptyPlaceholder(position)
            return
        }
        // Real media asks before deleting, with the query text chosen by whether the item is a
        // video, and DeleteConfirmListener receives the whole removal event.
        val queryRes = if (itemToRemove.isVideo) {
            R.string.create_post_delete_video_query
        } else {
            R.string.create_post_delete_photo_query
        }
        transition.showQuestionDialog(
            this,
            R.drawable.pic_attention,
            getString(R.string.create_post_delete_title),
            getString(queryRes),
            DeleteConfirmListener(0, this, event)
        )
    }

    override fun onItemsChanged(items: List<Any>) {
        val model = viewModel
        // A copy is stored and saved, so later changes to the passed list don't change the view
        // model's items.
        val list = ArrayList(items)
        model.items = list
        model.postsRepository.saveCreatePostData(list, model.account.userId)
        updateSubmitState()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 33 ends the activity, returning the draft post id as the
        // result extra.
        if (resultCode != RESULT_OK || requestCode != 33) {
            return
        }
        setResult(RESULT_OK, Intent().putExtra("extra.POST_ID_EXTRA", viewModel.postId))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflate = layoutInflater.inflate(R.layout.activity_create_post, null, false)
        // Each required view is looked up before binding, so a missing one fails with its resource
        // name in the message.
        val back = inflate.findViewById<TaborActionButton>(id.back) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.back)}")
        }
        val builder = inflate.findViewById<AppCompatButton>(id.btnCreateDisabled) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.btnCreateDisabled)}")
        }
        val cancel = inflate.findViewById<PrimaryButtonS>(id.bwCreate) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.bwCreate)}")
        }
        val delete = inflate.findViewById<ImageView>(id.ivAddImage) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.ivAddImage)}")
        }
        val edit = inflate.findViewById<ImageView>(id.ivAddVideo) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.ivAddVideo)}")
        }
        val focusButton = inflate.findViewById<PopProgressWidget>(id.popProgressView) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.popProgressView)}")
        }
        val clearRecyclerFocus = inflate.findViewById<RecyclerView>(id.rvCreatePost) ?: let {
            throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(id.rvCreatePost)}")
        }

        // Binding and setContentView share one inflated root, so the bound views are the ones on
        // screen.
        binding = ActivityCreatePostBinding.bind(inflate)
        setContentView(inflate)

        binding.back.setOnClickListener(
            MultiActionClickListener(
                0,
                this
            )
        )
        binding.bwCreate.setOnClickListener(
            PostSubmitClickListener(
                0,
                this
            )
        )
        binding.btnCreateDisabled.setOnClickListener(
            SwitchClickListener(
                0,
                this
            )
        )
        binding.ivAddImage.setOnClickListener(
            CreatePostDialogClickListener(this)
        )
        binding.ivAddVideo.setOnClickListener(
            CreatePostSecondDialogClickListener(this)
        )

        // Landscape uses 3 columns and any other orientation 2, and the same count goes to both
        // PostSpanSizeLookup and PostAdapter so item spans match the grid.
        val spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 3 else 2

        binding.rvCreatePost.run {
            layoutManager = GridLayoutManager(context, spanCount).also {
                it.spanSizeLookup = PostSpanSizeLookup(this@CreatePostActivity, spanCount)
            }

            // Inside run, adapter is the RecyclerView's property, and the also block stores the
            // same instance in the activity field that the handlers read.
            adapter = PostAdapter(this@CreatePostActivity, spanCount).also {
                this@CreatePostActivity.adapter = it
            }
        }

        with(viewModel) {
            // A view model that already holds items pushes them to the live data again. Otherwise
            // a draft is created only while postId is -1 or less, with DraftCallback given the
            // view model.
            if (initialized) {
                itemsLiveData.value = items
            } else if (postId <= -1L) {
                postsRepository.createDraftPost(DraftCallback(this))
            }
            // All observers are tied to this activity's lifecycle and are registered again on each
            // onCreate.
            errorEvent.observe(this@CreatePostActivity, ErrorOrVisibilityObserver(0, this@CreatePostActivity))
            progressVisible.observe(this@CreatePostActivity, BindingVisibilityObserver(0, this@CreatePostActivity))
            postCreated.observe(this@CreatePostActivity, CreatePostObserver(this@CreatePostActivity))
            itemsLiveData.observe(this@CreatePostActivity, ListReplaceObserver(this@CreatePostActivity))
            feedLoad.observe(
                this@CreatePostActivity,
                FeedLoadHandler(1, this@CreatePostActivity)
            )
            itemsUpdate.observe(this@CreatePostActivity, ListUpdateObserver(0, this@CreatePostActivity))
            itemUpdate.observe(this@CreatePostActivity, ItemUpdateObserver(this@CreatePostActivity))
            itemRemoved.observe(this@CreatePostActivity, ItemRemovedObserver(this@CreatePostActivity))
        }

        // Submit starts disabled until updateSubmitState next runs from an item change.
        binding.bwCreate.isEnabled = false
    }

    override fun onResume() {
        super.onResume()

        // On every resume, the view model's current items are posted to itemsLiveData again, so
        // its observer receives them anew.
        viewModel.itemsLiveData.value = viewModel.items
    }
}
