/*
 * Shows one photo full-screen, loaded from the "image_url" intent extra, with a menu to report the
 * photo or copy its URL. onCreate inflates the layout, checks that each required view exists,
 * binds it, and then wires up the menu rows, the back and menu buttons, the view model observers,
 * the image load into ImageTarget and swipe-to-close. The view model's loading and error LiveData
 * drive the progress bar and toasts. onResult gets a chosen complaint reason and text and passes
 * them, with the "photo_id" extra, to the view model's photo repository.
 */
package ru.dalmenix.search2.activities.fenbefen.search.fullscreen

import android.content.ClipData
import android.content.ClipboardManager
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.viewbinding.ViewBindings

import ru.dalmenix.search.databinding.ActivityFenbefenPhotoViewerBinding as SympathiesPhotoViewerBinding
import app.dialog.ComplaintDialog
import app.ui.menu.HideMenuThenRun
import app.ui.menu.TextMenuEntry
import app.ui4.EdgeToEdgeActivity
import app.ui4.InsetsAwareScreen
import app.links.LazyService
import app.photos.viewer.PhotoRequestCallback as PhotoComplaintCallback
import app.photoviewer.PhotoComplaintOptions
import app.photos.viewer.PhotoViewModel

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.google.android.material.progressindicator.LinearProgressIndicator

import java.lang.ref.WeakReference

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.image_loader.ImageLoader
import app.data.ProfileComplaintReason
import app.transition.TransitionManager
import ru.dalmenix.search2.utils.data_provider.DataProvider
import ru.dalmenix.search2.widgets.LoadingAniWidget
import ru.dalmenix.search2.widgets.SwipeBackWidget
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

class FenbefenPhotoViewerActivity : EdgeToEdgeActivity(), InsetsAwareScreen, ComplaintDialog.ResultCallback<ProfileComplaintReason> {
    private val classDelegate = LazyService(TransitionManager::class.java)
    private val mTransition by classDelegate

    override val overrideScreenOrientation = false

    private val viewModel by viewModels<PhotoViewModel>()

    /**
     * Receives the loader's callbacks and holds both views through weak references, so a pending
     * load does not keep them alive; once a view is collected, its calls do nothing.
     */
    class ImageTarget(view: SubsamplingScaleImageView, widget: LoadingAniWidget) : DataProvider.Target<Bitmap> {
        private val imageView = WeakReference(view)
        private val loadingAniWidget = WeakReference(widget)

        // Each get() is checked on its own, so the image can be gone while the spinner is still
        // hidden, or the other way round.
        override fun setData(data: Bitmap) {
            imageView.get()?.setImage(ImageSource.bitmap(data))
            imageView.get()?.setMinimumDpi(40)
            loadingAniWidget.get()?.visibility = View.GONE
        }

        // On failure only the spinner is hidden, and the image view stays blank.
        override fun setError() {
            loadingAniWidget.get()?.visibility = View.GONE
        }

        // Called before the bitmap arrives, so the spinner shows until setData or setError hides
        // it.
        override fun setPrepare() {
            loadingAniWidget.get()?.visibility = View.VISIBLE
        }
    }

    private val imageLoaderDelegate = LazyService(ImageLoader::class.java)
    private val mImageLoader by imageLoaderDelegate

    /**
     * Read once on first use; a missing extra becomes an empty string, which is still given to the
     * loader and the clipboard.
     */
    private val imageUrl by lazy { intent.getStringExtra("image_url") ?: "" }
    private lateinit var binding: SympathiesPhotoViewerBinding

    /**
     * A missing extra gives 0L, and that id is still sent with a complaint.
     */
    private val photoId by lazy { intent.getLongExtra("photo_id", 0L) }

    /**
     * The reason and optional text are sent with photoId, and the result goes to a callback built
     * around the view model.
     */
    override fun onResult(data: ProfileComplaintReason, text: String?) {
        val model = viewModel
        val id = photoId
        val repository = model.mPhotoRepository
        val callback = PhotoComplaintCallback(model)
        repository.complainAboutPhotoById(id, data, text, callback)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDarkBars()

        // Inflated with no parent; it becomes the content view once every required child is found.
        val view = layoutInflater.inflate(R.layout.activity_fenbefen_photo_viewer, null, false)

        // Every view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup either returns the view or throws through missingView with the resource name
        // of the absent id.
        val backClickableView = ViewBindings.findChildViewById<ImageView>(view, R.id.backClickableView)
            ?: missingView(R.id.backClickableView)
        val loadIndicator = ViewBindings.findChildViewById<LinearProgressIndicator>(view, R.id.loadIndicator)
            ?: missingView(R.id.loadIndicator)
        val menuClickableView = ViewBindings.findChildViewById<ImageView>(view, R.id.menuClickableView)
            ?: missingView(R.id.menuClickableView)
        val menuFrame = ViewBindings.findChildViewById<TaborMenuFrame>(view, R.id.menuFrame)
            ?: missingView(R.id.menuFrame)
        val photoProgress = ViewBindings.findChildViewById<LoadingAniWidget>(view, R.id.photoProgress)
            ?: missingView(R.id.photoProgress)
        val swipeBackLayout = ViewBindings.findChildViewById<SwipeBackWidget>(view, R.id.swipeBackLayout)
            ?: missingView(R.id.swipeBackLayout)
        val vImage = ViewBindings.findChildViewById<SubsamplingScaleImageView>(view, R.id.vImage)
            ?: missingView(R.id.vImage)
        val vgBlackLayout = ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgBlackLayout)
            ?: missingView(R.id.vgBlackLayout)
        // Looked up only to check that it exists; the result is not kept.
        ViewBindings.findChildViewById<FrameLayout>(view, R.id.vgToolbar)
            ?: missingView(R.id.vgToolbar)

        // The cast requires the layout's root to be a FrameLayout, otherwise it throws
        // ClassCastException.
        val root = view as FrameLayout
        binding = SympathiesPhotoViewerBinding.bind(root)
        setContentView(root)
        addBarsPadding(binding.root)

        val menu = binding.menuFrame
        val complaintEntry = TextMenuEntry(menu.context).apply {
            label.setText(R.string.fenbefen_photo_viewer_complaints_photo)
        }
        // The action is wrapped in HideMenuThenRun with the menu frame and opens
        // PhotoComplaintOptions through the fragment manager.
        val complaintAction = HideMenuThenRun(menu) { PhotoComplaintOptions().show(supportFragmentManager, null) }
        menu.addItem().buildRow().apply {
            setClickAction(complaintAction)
            addItem(complaintEntry)
        }

        val copyUrlEntry = TextMenuEntry(menu.context).apply {
            label.setText(R.string.copy_photo_url)
        }
        val copyUrlAction = HideMenuThenRun(menu) {
            // The URL is used as both the clip label and its text.
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(imageUrl, imageUrl))
        }
        menu.addItem().buildRow().apply {
            setClickAction(copyUrlAction)
            addItem(copyUrlEntry)
        }

        binding.backClickableView.setOnClickListener { finish() }
        binding.menuClickableView.setOnClickListener {
            // Only GONE turns into VISIBLE; VISIBLE, and also INVISIBLE, become GONE.
            binding.menuFrame.visibility = if (binding.menuFrame.visibility == View.GONE) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // A null value counts as not loading because of the == true check.
        viewModel.loading.observe(this) { isLoading ->
            binding.loadIndicator.visibility = if (isLoading == true) View.VISIBLE else View.GONE
        }
        // The toast shows whatever toString gives for the error object.
        viewModel.error.observe(this) { error ->
            Toast.makeText(this, error.toString(), Toast.LENGTH_SHORT).show()
        }

        // Runs on every onCreate, so recreating the activity starts the load again.
        mImageLoader.loadImageToTarget(
            ImageTarget(binding.vImage, binding.photoProgress),
            imageUrl
        )

        // Swiping back closes the activity and hands the transition a downward slide of the middle
        // part.
        binding.swipeBackLayout.setOnSwipeBackListener { closeActivity {
            mTransition.slideMiddlePartTo(TransitionManager.SlideMiddleGravity.DOWN, it)
        } }
    }
}
