/*
 * Shows a full-screen pager over the photo URLs passed in the intent, starting at a restored
 * position or at the URL given as the start photo. The inner strategy keeps up to three views
 * (previous, current and next) and hands them to the loop page view. After each swipe it shifts
 * the views one slot, moves the index and builds or reloads the neighbours. Each photo loads
 * through the image loader into a target that holds its views weakly and toggles a loading
 * indicator. The counter text is rebuilt from the strategy's position after every view update.
 */
package ru.dalmenix.search2.activities.feeds.post.fullscreen

import app.dialogs.ClipboardThunk
import app.dialogs.MixedThunk
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ui4.EdgeToEdgeActivity
import app.ui4.InsetsAwareScreen
import app.callbacks7.FirstCallbackRunnable
import app.callbacks7.SecondCallbackRunnable
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import ru.dalmenix.search.databinding.ActivityPostPhotoViewerBinding
import java.lang.ref.WeakReference
import app.ui.menu.HideMenuThenRun
import app.ui.menu.TextMenuEntry
import ru.dalmenix.search.R
import ru.dalmenix.search2.client.image_loader.ImageLoader
import ru.dalmenix.search2.utils.data_provider.DataProvider
import ru.dalmenix.search2.utils.looppage_framework.LoopPageStrategy
import ru.dalmenix.search2.utils.looppage_framework.LoopPageView
import ru.dalmenix.search2.widgets.SwipeBackWidget
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame
import app.links.LazyService

class PostPhotoViewerActivity : EdgeToEdgeActivity(), InsetsAwareScreen {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Hides the counter for a single photo but still sets its text. The text is the 1-based
         * position over the count, so position 0 of 3 photos is formatted with 1 and 3.
         */
        private fun updateCounter(activity: PostPhotoViewerActivity) {
            if (activity.photos.size == 1) {
                activity.binding.tvCounter.visibility = View.GONE
            }
            val counterText =
                    String.format(
                            activity.getString(R.string.photo_fullscreen_index),
                            activity.photoLoopPageStrategy.position + 1,
                            activity.photos.size
                    )
            activity.binding.tvCounter.text = counterText
        }
    }

    private lateinit var binding: ActivityPostPhotoViewerBinding

    private lateinit var startPhotoUrl: String

    lateinit var photos: ArrayList<String>
    lateinit var photoLoopPageStrategy: PhotoLoopPageStrategy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDarkBars()
        val rootView = layoutInflater.inflate(R.layout.activity_post_photo_viewer, null, false)

        // Every view of the layout must be present, otherwise the screen cannot be built
        fun <T : View> requireChild(id: Int): T =
                rootView.findViewById(id) ?: throw NullPointerException(
                        "Missing required view with ID: " + rootView.resources.getResourceName(id)
                )

        val backClickableView = requireChild<ImageView>(R.id.backClickableView)
        val loopPageView = requireChild<LoopPageView>(R.id.loopPageView)
        val menuClickableView = requireChild<ImageView>(R.id.menuClickableView)
        val menuFrame = requireChild<TaborMenuFrame>(R.id.menuFrame)
        // These lookups only make onCreate fail early, with the resource name, if the view is
        // absent; later access goes through the binding.
        requireChild<SwipeBackWidget>(R.id.swipeBackLayout)
        val tvCounter = requireChild<TextView>(R.id.tvCounter)
        requireChild<FrameLayout>(R.id.vgToolbar)
        // The layout root must be a FrameLayout, otherwise this cast throws.
        val root = rootView as FrameLayout
        binding = ActivityPostPhotoViewerBinding.bind(root)
        setContentView(root)
        addBarsPadding(binding.root)
        startPhotoUrl = intent.getStringExtra("START_PHOTO") ?: ""
        photos = intent.getStringArrayListExtra("PHOTOS") ?: ArrayList()
        // With no photos there is nothing to index, so the activity closes before the menu or the
        // strategy is set up, and photoLoopPageStrategy stays uninitialized.
        if (photos.isEmpty()) {
            finish()
            return
        }
        // Each menu row hides the menu before running its callback, and its thunk is built with
        // this activity.
        binding.menuFrame.addItem().buildRow().also { row ->
            row.setClickAction(
                    HideMenuThenRun(
                            binding.menuFrame,
                            FirstCallbackRunnable(ClipboardThunk(2, this))
                    )
            )
            row.addItem(
                    TextMenuEntry(binding.menuFrame.context).apply {
                        label.setText(R.string.copy_photo_url)
                    }
            )
        }
        binding.menuFrame.addItem().buildRow().also { row ->
            row.setClickAction(
                    HideMenuThenRun(
                            binding.menuFrame,
                            SecondCallbackRunnable(
                                    MixedThunk(4, this)
                            )
                    )
            )
            row.addItem(
                    TextMenuEntry(binding.menuFrame.context).apply {
                        label.setText(R.string.feeds_post_save_image)
                    }
            )
        }
        binding.backClickableView.setOnClickListener {
            onBackPressed()
        }
        binding.menuClickableView.setOnClickListener {
            binding.menuFrame.toggleMenuVisible()
        }
        // A saved position wins over the start URL and is clamped into 0..lastIndex, so a saved 7
        // with 5 photos becomes 4. Otherwise the first photo equal to START_PHOTO is used, or
        // DEFAULT_INDEX when none matches.
        val startPosition = if (savedInstanceState == null || !savedInstanceState.containsKey("STATE_POSITION")) {
            val startPosition = photos.indexOfFirst { TextUtils.equals(it, startPhotoUrl) }
            if (startPosition >= 0) startPosition else
                DEFAULT_INDEX
        } else {
            val bufferPosition = savedInstanceState.getInt("STATE_POSITION")
            bufferPosition.coerceIn(
                    0,
                    photos.lastIndex
            )
        }
        // The position is set before the strategy is attached, so the first createCurrentView call
        // builds the right photo.
        photoLoopPageStrategy = PhotoLoopPageStrategy(photos).also {
            it.position = startPosition
        }
        binding.loopPageView.setLoopPageStrategy(photoLoopPageStrategy)
    }

    override val overrideScreenOrientation: Boolean
        get() = false

    override fun onResume() {
        super.onResume()
        // Reloads the current view and its neighbours each time the screen returns to the
        // foreground, and refreshes the counter.
        photoLoopPageStrategy.updateViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate, where it takes precedence over the start URL.
        outState.putInt("STATE_POSITION", photoLoopPageStrategy.position)
    }

    inner class PhotoLoopPageStrategy(private val photos: ArrayList<String>) :
            LoopPageStrategy {
        private val imageLoader: ImageLoader by LazyService(ImageLoader::class.java)
        /**
         * Index into photos of the shown photo; it starts from the value set in onCreate and moves
         * by one on each swipe.
         */
        var position = 0
        var currentView: View? = null
        private var prevView: View? = null
        private var nextView: View? = null

        private fun createPhotoView(url: String): View {
            val view = layoutInflater.inflate(R.layout.conversation_photo_viewer, null)
            loadPhoto(view, url)
            return view
        }

        /**
         * For the current index and each neighbour that exists, a view is created if the slot is
         * empty; otherwise the photo is reloaded into the existing view. Empty URLs leave their
         * slot untouched. At position 0 of 3 photos, only the current and next slots are filled.
         */
        fun updateViews() {
            photos[position].let { url ->
                if (url.isNotEmpty()) {
                    val view = currentView
                    if (view == null)
                        currentView = createPhotoView(url)
                    else
                        loadPhoto(view, url)
                }
            }

            // The bounds checks keep index -1 and index size from being read at the ends of the
            // list.
            if (position - 1 > -1) photos[position - 1].let { url ->
                if (url.isNotEmpty()) {
                    val view = prevView
                    if (view == null)
                        prevView = createPhotoView(url)
                    else
                        loadPhoto(view, url)
                }
            }

            if (position + 1 < photos.size) photos[position + 1].let { url ->
                if (url.isNotEmpty()) {
                    val view = nextView
                    if (view == null)
                        nextView = createPhotoView(url)
                    else
                        loadPhoto(view, url)
                }
            }
            updateCounter(this@PostPhotoViewerActivity)
        }

        /**
         * Expects the photo layout to contain photo_image and photo_animation; the !! throws if
         * the animation view is absent.
         */
        private fun loadPhoto(view: View, url: String) {
            val imageView =
                    view.findViewById<View>(R.id.photo_image) as SubsamplingScaleImageView
            val animationView = view.findViewById<View>(R.id.photo_animation)
            imageLoader.loadImageToTarget(
                    PhotoTarget(
                            imageView,
                            animationView!!
                    ),
                    url
            )
        }

        /**
         * Always inflates a new view for the current position and caches it, replacing any view
         * already in the slot.
         */
        override fun createCurrentView(): View? {
            return createPhotoView(photos[position]).also { currentView = it }
        }

        override fun onCreateCurrentView(view: View) {}

        /**
         * Detaches the cached next view from its old parent so the pager can add it again. Returns
         * null until the view is built, matching isNextViewReady.
         */
        override fun createNextView(): View? {
            val view = nextView
            if (view != null) {
                val parent = view.getParent()
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            return nextView
        }

        override fun onCreateNextView(view: View) {}
        override fun isPrevViewReady(): Boolean =
            prevView != null

        /**
         * Same detach step as createNextView, applied to the previous slot.
         */
        override fun createPrevView(): View? {
            val view = prevView
            if (view != null) {
                val parent = view.getParent()
                if (parent is ViewGroup) {
                    parent.removeView(view)
                }
            }
            return prevView
        }

        override fun onCreatePrevView(view: View) {}
        override fun isNextViewReady(): Boolean =
            nextView != null

        /**
         * After a swipe back, the current view becomes next and the previous view becomes current.
         * The previous slot is cleared so updateViews builds the new neighbour; moving from 2 to 1
         * creates a view for photo 0.
         */
        override fun onSwitchedToPrev() {
            position--
            nextView = currentView
            currentView = prevView
            prevView = null
            updateViews()
            updateCounter(this@PostPhotoViewerActivity)
        }

        /**
         * Mirror of onSwitchedToPrev: moving from 1 to 2 shifts the views left and creates a view
         * for photo 3 if it exists.
         */
        override fun onSwitchedToNext() {
            position++
            prevView = currentView
            currentView = nextView
            nextView = null
            updateViews()
            updateCounter(this@PostPhotoViewerActivity)
        }
    }

    /**
     * Holds the views weakly so a pending load does not keep the views of a closed screen alive.
     * Once a reference is cleared, the callbacks do nothing for that view.
     */
    private class PhotoTarget(imageView: SubsamplingScaleImageView, animationView: View) :
            DataProvider.Target<Bitmap> {
        private val imageView: WeakReference<SubsamplingScaleImageView>
        private val animationView: WeakReference<View>

        init {
            this.imageView = WeakReference(imageView)
            this.animationView = WeakReference(animationView)
        }

        override fun setData(data: Bitmap) {
            // The image cache hands out the same bitmap again, so the view must not recycle it.
            imageView.get()?.setImage(ImageSource.cachedBitmap(data))
            // A minimum DPI of 40 caps how far the view lets the user zoom in.
            imageView.get()?.setMinimumDpi(40)
            animationView.get()?.visibility = View.GONE
        }

        override fun setError() {
            // On failure only the loading indicator is hidden; the image view keeps whatever it
            // was showing.
            animationView.get()?.visibility = View.GONE
        }

        override fun setPrepare() {
            animationView.get()?.visibility = View.VISIBLE
        }
    }
}
