/*
 * Shows photos full screen in a swipeable pager and hands back the photo and position the user
 * ended on. onCreate reads the profile, album, password, photo id and position from the intent or
 * saved state. It seeds the view model's index-to-id map with the opening photo and calls
 * fetchConnected for that position. After that, every change to the map redraws the pages, the
 * title and the swipe permission. Each page selection fetches again, and swiping stays off until
 * both neighbouring indices have ids. The menu offers a complaint for another profile's photos or
 * URL copying for one's own, and a complaint result is sent as a command.
 */
package ru.dalmenix.search2.activities.photos

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2

import app.ui4.EdgeToEdgeActivity
import app.ui4.InsetsAwareScreen
import ru.dalmenix.search.databinding.PhotoFullscreenActivityBinding
import app.calls.service.EmptyCallback
import app.dialog.ComplaintDialog
import app.photos.ui2.BackButtonClickListener
import app.photos.ui2.CopyUrlAction
import app.photos.ui2.FullScreenMenuListener
import app.photos.ui2.PopupClickListener
import app.photos.ui2.ToolbarBackClickListener
import app.photos.ui2.VoteDialogRunnable
import androidx.viewbinding.ViewBindings
import app.ui.menu.HideMenuThenRun
import app.ui.menu.TextMenuEntry
import pager.PhotoFragmentsAdapter
import app.photoviewer.ConnectedPhotoViewModel

import java.io.Serializable

import ru.dalmenix.search.R
import ru.dalmenix.search2.client.commands.PhotosComplaintCommand
import app.data.ContentComplaintReason
import app.data.ProfileComplaintReason
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

class PhotoFullScreenActivity : EdgeToEdgeActivity(), InsetsAwareScreen, ComplaintDialog.ResultCallback<Enum<*>> {

    /**
     * Created lazily on first access by ViewModelFactory and scoped to the activity, so it
     * survives configuration changes while the activity's views are rebuilt.
     */
    val viewModel: ConnectedPhotoViewModel by viewModels { ViewModelFactory(this) }

    lateinit var binding: PhotoFullscreenActivityBinding

    override val overrideScreenOrientation: Boolean = false
    /**
     * Returns 0 when the extra is absent, and onResult treats 0 as a photo outside any album.
     */
    fun getAlbumId(): Long = intent.getLongExtra(ALBUM_ID_EXTRA, 0)

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setDarkBars()

        val view = layoutInflater.inflate(R.layout.photo_fullscreen_activity, null, false)

        // Every child view of the layout is required
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws with the resource name as soon as a view is missing, before the
        // binding is created.
        val closeArea = ViewBindings.findChildViewById(view, R.id.close_area) as View? ?: missingView(R.id.close_area)
        val menuFrame = ViewBindings.findChildViewById(view, R.id.menu_frame) as TaborMenuFrame? ?: missingView(R.id.menu_frame)
        val back = ViewBindings.findChildViewById(view, R.id.photo_fullscreen_back) as ImageView?
            ?: missingView(R.id.photo_fullscreen_back)
        val popup = ViewBindings.findChildViewById(view, R.id.photo_fullscreen_popup) as ImageView?
            ?: missingView(R.id.photo_fullscreen_popup)
        val titleView = ViewBindings.findChildViewById(view, R.id.photo_fullscreen_title) as TextView?
            ?: missingView(R.id.photo_fullscreen_title)
        val pager = ViewBindings.findChildViewById(view, R.id.viewPager) as ViewPager2? ?: missingView(R.id.viewPager)

        val root = view as FrameLayout
        binding = PhotoFullscreenActivityBinding.bind(root)
        setContentView(root)
        addBarsPadding(binding.root)

        binding.menuFrame.setOnChangeListener(FullScreenMenuListener())

        binding.menuFrame.apply {
            // A profile id different from the current profile's id gets a complaint entry, while
            // an equal id gets a copy-URL entry; both rows hide the menu before running their
            // action.
            if (intent.getLongExtra(PROFILE_ID_EXTRA, 0) != currentProfile().id) {
                val action = VoteDialogRunnable(this@PhotoFullScreenActivity)
                val entry = TextMenuEntry(context)
                entry.label.setText(R.string.complain_photo)
                val onClick = HideMenuThenRun(this, action)
                val item = addItem().buildRow()
                item.setClickAction(onClick)
                item.addItem(entry)
            } else {
                val action = CopyUrlAction(this@PhotoFullScreenActivity)
                val entry = TextMenuEntry(context)
                entry.label.setText(R.string.copy_photo_url)
                val onClick = HideMenuThenRun(this, action)
                val item = addItem().buildRow()
                item.setClickAction(onClick)
                item.addItem(entry)
            }
        }

        // Keeps one page built on each side of the current one.
        binding.viewPager.offscreenPageLimit = 1
        binding.viewPager.adapter = PhotoPagerAdapter()

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                viewModel.fetchConnected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    // Input is turned off while the pager settles, and only the later IDLE state
                    // recomputes it through updateSwipeEnabled.
                    ViewPager2.SCROLL_STATE_SETTLING -> binding.viewPager.isUserInputEnabled = false
                    ViewPager2.SCROLL_STATE_IDLE -> updateSwipeEnabled()
                }
            }
        })

        // Saved state wins over the intent for both the position and the photo id; each falls back
        // to the intent extra, and then to INITIAL_PAGE or 0.
        var position = intent.getIntExtra(POSITION_EXTRA, INITIAL_PAGE)

        position = savedInstanceState?.getInt(POSITION_STATE, position) ?: position

        val photoId = savedInstanceState?.getLong(PHOTO_ID_STATE, intent.getLongExtra(PHOTO_ID_EXTRA, 0))
            ?: intent.getLongExtra(PHOTO_ID_EXTRA, 0)

        val ids = viewModel.photoIdsByIndex
        // The map must already exist, or this throws; an existing entry is replaced only when it
        // differs from the requested photo id.
        val previousId = ids.value!![position]

        if (previousId == null || previousId != photoId) {
            val map = ids.value
            map?.put(position, photoId)
            // Reassigning the value notifies observers even though the same map object was
            // mutated.
            ids.value = map
        }

        viewModel.fetchConnected(position)

        // The jump is not animated.
        binding.viewPager.setCurrentItem(position, false)

        // The observer runs for the current value once the activity is started and again after
        // every change, refreshing every page because any index may have gained an id.
        viewModel.photoIdsByIndex.observe(this) {
            binding.viewPager.adapter?.notifyDataSetChanged()
            updateSwipeEnabled()
        }

        updateTitle()

        binding.photoFullscreenPopup.setOnClickListener(PopupClickListener(this))
        binding.photoFullscreenBack.setOnClickListener(BackButtonClickListener(this))
        binding.closeArea.setOnClickListener(ToolbarBackClickListener(this))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val position = binding.viewPager.currentItem

        // Nothing is saved when the current index has no id yet, so a restore then falls back to
        // the intent extras.
        val photoId = viewModel.photoIdsByIndex.value!!.get(position)

        photoId?.let { id ->
            outState.putInt(POSITION_STATE, position)
            outState.putLong(PHOTO_ID_STATE, id)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val position = binding.viewPager.currentItem

        // The result carries the id at the current index, which may be null, plus the raw pager
        // position, and the activity finishes without calling super.
        Intent().apply {
            putExtra(PHOTO_ID_RESULT_EXTRA, viewModel.photoIdsByIndex.value!!.get(position) as Serializable?)
            putExtra(POSITION_RESULT_EXTRA, position)
        }.also {
            setResult(Activity.RESULT_OK, it)
        }

        finish()
    }

    fun updateTitle() {
        val total = viewModel.totalPhotos

        // Example: currentItem 0, itemCount 10000 and 3 photos give (0 - 5000).mod(3) = 1, so the
        // title is formatted with 2 and 3; mod keeps the remainder non-negative even for negative
        // differences.
        when (total == 0) {
            true -> binding.photoFullscreenTitle.text = getString(R.string.photo_main_activity_title)
            else -> {
                // The pager is virtually endless and the photo pager opens it on the same page,
                // counted from the middle, so its position wraps around the photo count from there
                val remainder = (binding.viewPager.currentItem - binding.viewPager.adapter!!.itemCount / 2).mod(total)

                binding.photoFullscreenTitle.text = getString(R.string.photo_fullscreen_index).format(remainder + 1, total)
            }
        }
    }

    /**
     * Leaves input untouched if the adapter is not a PhotoPagerAdapter, for example when none is
     * set.
     */
    fun updateSwipeEnabled() {
        val position = binding.viewPager.currentItem

        val adapter = binding.viewPager.adapter

        val canSwipe = when (adapter is PhotoPagerAdapter) {
            true -> {
                updateTitle()

                when (binding.viewPager.scrollState == ViewPager2.SCROLL_STATE_SETTLING) {
                    true -> false
                    else -> {
                        // A single photo or none never allows swiping.
                        when (viewModel.totalPhotos > 1) {
                            true -> {
                                when {
                                    // At position 0 this looks up index -1; with no entry there,
                                    // swiping stays off until the map gains one.
                                    viewModel.photoIdsByIndex.value!![position - 1] == null -> false
                                    viewModel.photoIdsByIndex.value!![position + 1] == null -> false
                                    else -> true
                                }
                            }
                            else -> false
                        }
                    }
                }
            }
            else -> return
        }

        binding.viewPager.setUserInputEnabled(canSwipe)
    }

    override fun onResult(value: Enum<*>, photoUrl: String?) {
        // An album id of 0 means the photo is not in an album. The reason must then be a
        // ProfileComplaintReason, otherwise the cast throws. The complaint names the photo shown.
        val photoId = viewModel.photoIdsByIndex.value!![binding.viewPager.currentItem] ?: intent.getLongExtra(PHOTO_ID_EXTRA, 0)
        when (getAlbumId() == 0L) {
            true -> {
                executeCommand(
                    PhotosComplaintCommand(
                        photoId,
                        value as ProfileComplaintReason,
                        photoUrl
                    ),
                    true,
                    EmptyCallback(),
                )
            }
            // A nonzero album id requires a ContentComplaintReason, or the cast throws.
            false -> {
                executeCommand(
                    PhotosComplaintCommand(
                        photoId,
                        value as ContentComplaintReason,
                        photoUrl
                    ),
                    true,
                    EmptyCallback(),
                )
            }
        }
    }

    /**
     * Pages are supplied by photoIdAt, which returns null for an index the map does not yet hold.
     */
    inner class PhotoPagerAdapter : PhotoFragmentsAdapter(supportFragmentManager, lifecycle) {
        /**
         * The pager reports 10000 pages so it behaves as virtually endless. Positions are wrapped
         * by the photo count from the middle page where shown, e.g. item 5007 with 5 photos
         * displays "3 of 5".
         */
        override fun getItemCount(): Int = 10000

        override fun photoIdAt(position: Int): Long? = viewModel.photoIdsByIndex.value!![position]

        override fun albumId(): Long = getAlbumId()
    }

    class ViewModelFactory(
        private val activity: PhotoFullScreenActivity
    ) : ViewModelProvider.Factory {
        /**
         * Ignores modelClass when building and always creates a ConnectedPhotoViewModel from the
         * activity's intent, with profile id 0 and a null password when those extras are absent;
         * Class.cast throws ClassCastException if the requested class cannot hold it.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return modelClass.cast(
                ConnectedPhotoViewModel(
                    activity.intent.getLongExtra(PROFILE_ID_EXTRA, 0),
                    activity.getAlbumId(),
                    activity.intent.getStringExtra(PASSWORD_EXTRA)
                )
            )!!
        }
    }

    companion object {
        /**
         * Keys read from the launching intent, and two result keys set in onBackPressed.
         */
        const val ALBUM_ID_EXTRA = "ALBUM_ID_EXTRA"
        const val PROFILE_ID_EXTRA = "PROFILE_ID_EXTRA"
        const val PHOTO_ID_EXTRA = "PHOTO_ID_EXTRA"
        const val POSITION_EXTRA = "POSITION_EXTRA"
        const val PASSWORD_EXTRA = "PASSWORD_EXTRA"
        const val PHOTO_ID_RESULT_EXTRA = "PHOTO_ID_RESULT_EXTRA"
        const val POSITION_RESULT_EXTRA = "POSITION_RESULT_EXTRA"
        /**
         * Keys used only for this activity's own saved instance state.
         */
        private const val POSITION_STATE = "POSITION_STATE"
        private const val PHOTO_ID_STATE = "PHOTO_ID_STATE"
        /**
         * Default position when the intent has no POSITION_EXTRA.
         */
        private const val INITIAL_PAGE = 0
    }
}
