/*
 * Runs a horizontally paged photo viewer: a ViewPager2 serves as the fragment's root view, and its
 * adapter has a fixed virtual page count. Each page is a child PhotoCommentListFragment that
 * carries its page position. The view model's photoIds map links page positions to photo ids.
 * Whenever the map changes, the ids are pushed to the current page and its two neighbours, and
 * swiping is enabled or disabled again. updateFragmentsState tracks the page the user settled on
 * and calls the leave and enter hooks on the child fragments. Photos from non-public albums call
 * lockScreen, and onDestroy releases it.
 */
package app.photos

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.common.ScreenshotGuard
import app.delegates.ServiceDelegate
import app.fragment.ApplicationFragment
import app.fragment.ToolbarConfig
import app.services.CityInputController
import app.services.ScreenNavigator
import resources.LayoutRes2
import resources.ResourceIds3
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.activities.photoviewer.PhotoCommentListFragment
import ru.dalmenix.search2.data.PhotoData
import ru.dalmenix.search2.data.enums.PhotoAlbumStatus

class PhotoPagerFragment : ApplicationFragment(),
    PhotoCommentListFragment.PhotoController,
    ScreenshotGuard {

    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * The view model is built by createViewModelFactory from the profile id, album id and password
     * read from the fragment arguments.
     */
    private val viewModel: PhotoViewModel by viewModels { createViewModelFactory() }
    /**
     * Relies on onCreateView returning the ViewPager2 itself; it is null before the view exists
     * and after it is destroyed.
     */
    private val findPager: ViewPager2? get() = view as? ViewPager2
    private val photoPagerAdapter: PhotoPagerAdapter? get() = findPager?.adapter as? PhotoPagerAdapter

    /**
     * -1 means no page has been entered yet, so the next updateFragmentsState treats any current
     * page as new.
     */
    private var currentPosition = -1


    /**
     * Called back by a child page once it has bound its photo; the lock state follows the album
     * status of the photo most recently bound.
     */
    override fun onBindPhoto(photoData: PhotoData) {
        updateFragmentsState()
        if (photoData.photoAlbumData.photoAlbumInfo.status != PhotoAlbumStatus.Public) lockScreen() else unlockScreen()
    }

    /**
     * The current virtual page is passed as the position, and the full-screen result comes back
     * through onActivityResult with REQUEST_CODE_FROM_FULL_SCREEN.
     */
    override fun openInFullscreen(photoId: Long) {
        CityInputController.hideKeyboard(activity)

        transition.openPhotoFullScreen(
            this,
            profileId = readProfileIdArg(),
            photoId = photoId,
            albumId = readAlbumIdArg(),
            position = findPager?.currentItem ?: 0,
            password = readPasswordArg(),
            requestCode = REQUEST_CODE_FROM_FULL_SCREEN
        )
    }

    /**
     * The title and menu both describe the page the pager is showing when the toolbar is built.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val titleView = layoutInflater.inflate(LayoutRes2.toolbar_text_vertical_title_item, null) as TextView
        titleView.text = buildTitleText()
        return ToolbarConfig(
            content = titleView,
            menuDecl = collectFragmentItems()
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewPager2(inflater.context)
    }

    override fun onDestroy() {
        // Unlocking happens before super so a locked screen is not left behind after this fragment
        // goes away.
        unlockScreen()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Resetting forces updateFragmentsState to call onPageEnter again for the same page after
        // returning to the screen.
        currentPosition = -1
        updateFragmentsState()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val pager = findPager ?: return
        val position = pager.currentItem
        // Nothing is saved when the map holds no id for the current page, so a restore then falls
        // back to the arguments.
        val photoId = viewModel.photoIds.value!![position] ?: return
        outState.putInt(STATE_POSITION, position)
        outState.putLong(STATE_PHOTO_ID, photoId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeping one page alive on each side lets fragmentsAt find the neighbours that
        // onPhotoMapChanged updates.
        findPager!!.offscreenPageLimit = 1
        findPager!!.adapter = PhotoPagerAdapter()

        findPager!!.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager2.SCROLL_STATE_DRAGGING -> onDraggingFragment()
                    // Input is switched off mid-settle and is re-enabled only by
                    // updateFragmentsState once the state is idle.
                    ViewPager2.SCROLL_STATE_SETTLING -> findPager!!.isUserInputEnabled = false
                    ViewPager2.SCROLL_STATE_IDLE -> updateFragmentsState()
                }
            }

            override fun onPageSelected(position: Int) {
                viewModel.loadPhotoAt(position)
            }
        })

        // The argument position is an offset from the middle page: with a middle page of 5000 and
        // an argument of 2, the pager starts at 5002. Saved state overrides both the position and
        // the id.
        var position = photoPagerAdapter!!.getMidPosition() + readPositionArg()
        var photoId = readPhotoIdArg()
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt(STATE_POSITION, position)
            photoId = savedInstanceState.getLong(STATE_PHOTO_ID, photoId)
        }

        // The view model receives the starting position and id before the pager jumps there
        // without animation.
        viewModel.setPhotoId(position, photoId)
        findPager!!.setCurrentItem(position, false)

        val photoIdsData = viewModel.photoIds
        // Both observers are bound to the view lifecycle, so they stop when the pager view is
        // destroyed.
        photoIdsData.observe(
            viewLifecycleOwner,
            Observer { onPhotoMapChanged() }
        )

        val refreshEvent = viewModel.refreshEvent
        refreshEvent.observe(
            viewLifecycleOwner,
            Observer { onResetRequested() }
        )
    }

    /**
     * Pops this fragment when the back stack has entries, and otherwise closes the hosting
     * activity.
     */
    fun navigateBack() {
        if (parentFragmentManager.backStackEntryCount != 0) {
            parentFragmentManager.popBackStack()
        } else {
            activity?.finish()
        }
    }

    override fun deletePhoto(photoId: Long) {
        viewModel.loadPhotos(photoId)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A result counts only when both extras are present; the defaults -1 and 0 mean an extra
        // was missing.
        if (requestCode == REQUEST_CODE_FROM_FULL_SCREEN && resultCode == Activity.RESULT_OK && intent != null) {
            val newPosition = intent.getIntExtra(RESULT_EXTRA_POSITION, -1)
            val photoId = intent.getLongExtra(RESULT_EXTRA_PHOTO_ID, 0L)
            if (photoId != 0L && newPosition != -1) {
                viewModel.setPhotoId(newPosition, photoId)
                findPager!!.setCurrentItem(newPosition, false)
            }
        }
    }

    companion object {
        private const val STATE_POSITION = "POSITION_STATE"
        private const val STATE_PHOTO_ID = "PHOTO_ID_STATE"
        private const val REQUEST_CODE_FROM_FULL_SCREEN = 1
        private const val RESULT_EXTRA_POSITION = "POSITION_RESULT_EXTRA"
        private const val RESULT_EXTRA_PHOTO_ID = "PHOTO_ID_RESULT_EXTRA"
    }

    /**
     * The page fragment is matched by its FRAGMENT_POSITION_ARG. With no pager the position is
     * null, nothing matches, and the menu is empty.
     */
    private fun collectFragmentItems(): ActionMenu {
        val position = findPager?.currentItem
        val fragment = childFragmentManager.fragments.firstOrNull {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == position
        }

        val result = (fragment as? PhotoCommentListFragment)?.createMenu() ?: emptyList()
        return ActionMenu(result.toMutableList())
    }

    /**
     * There are three cases: a fixed title for the user's own profile, a no-photos title when
     * currentIndex is 0, and otherwise a position of currentIndex.
     */
    private fun buildTitleText(): String {
        if (viewModel.isOwnProfile) {
            return getString(ResourceIds3.photo_title_own_profile)
        }
        val altCount = viewModel.currentIndex
        val i = findPager?.currentItem ?: 0
        return if (altCount == 0) {
            getString(ResourceIds3.photo_title_no_photos)
        } else {
            // The virtual page is wrapped onto the real count from the middle page: page 5003 with
            // 4 photos gives 3 % 4 + 1 = 4, shown as 4 of 4.
            getString(ResourceIds3.photo_title_position, (i - (photoPagerAdapter?.getMidPosition() ?: 0)).mod(altCount) + 1, altCount)
        }
    }

    /**
     * Forwards the start of a drag to the fragment of the page being left.
     */
    private fun onDraggingFragment() {
        val pager = findPager ?: return
        (findFragmentAt(pager.currentItem) as? PhotoCommentListFragment)?.onPageDrag()
    }

    /**
     * Missing arguments read as 0, or null for the password.
     */
    private fun readAlbumIdArg(): Long = arguments?.getLong("INITIAL_ALBUM_ID_ARG") ?: 0L

    private fun readPasswordArg(): String? = arguments?.getString("INITIAL_PASSWORD_ARG")

    private fun readPhotoIdArg(): Long = arguments?.getLong("INITIAL_PHOTO_ID_ARG") ?: 0L

    private fun readPositionArg(): Int = arguments?.getInt("INITIAL_POSITION_ARG") ?: 0

    private fun readProfileIdArg(): Long = arguments?.getLong("INITIAL_PROFILE_ID_ARG") ?: 0L

    /**
     * Returns the first child fragment tagged with this position, or null if that page has not
     * been created.
     */
    private fun findFragmentAt(position: Int): Fragment? {
        return childFragmentManager.fragments.firstOrNull {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == position
        }
    }

    /**
     * Unlike findFragmentAt, this returns every child tagged with the position, so each one gets
     * the new id.
     */
    private fun fragmentsAt(position: Int): List<Fragment> {
        return childFragmentManager.fragments.filter {
            it.arguments?.getInt("FRAGMENT_POSITION_ARG", -1) == position
        }
    }

    /**
     * Runs on resume, on idle scroll, on photo binding and on map changes. It first sets swipe
     * permission and then switches the page hooks.
     */
    private fun updateFragmentsState() {
        val pager = findPager ?: return
        val position = pager.currentItem
        if (photoPagerAdapter != null) {
            // Swiping is only allowed when both neighbouring photos are known
            val canSwipe = pager.scrollState != ViewPager2.SCROLL_STATE_SETTLING &&
                    viewModel.currentIndex > 1 &&
                    viewModel.photoIds.value!![position - 1] != null &&
                    viewModel.photoIds.value!![position + 1] != null
            // Swiping also stays off while settling and when currentIndex is 1 or less.
            pager.isUserInputEnabled = canSwipe
        }

        if (currentPosition == position) return
        // If the new page's fragment does not exist yet, currentPosition stays unchanged, so a
        // later call retries the switch.
        val newFragment = findFragmentAt(position) as? PhotoCommentListFragment ?: return
        val oldFragment = findFragmentAt(currentPosition) as? PhotoCommentListFragment
        oldFragment?.onPageLeave()
        newFragment.onPageEnter()
        // Called after the hooks so the activity picks up the new page's state.
        attachToActivity()
        currentPosition = position
    }

    /**
     * Only the current page and its immediate neighbours are updated, which matches the offscreen
     * limit of 1. Positions missing from the map are left untouched.
     */
    private fun onPhotoMapChanged() {
        val pager = findPager ?: return
        val position = pager.currentItem
        val map = viewModel.photoIds.value!!
        map[position - 1]?.let { id -> fragmentsAt(position - 1).forEach { (it as? PhotoCommentListFragment)?.setPhotoId(id) } }
        map[position]?.let { id -> fragmentsAt(position).forEach { (it as? PhotoCommentListFragment)?.setPhotoId(id) } }
        map[position + 1]?.let { id -> fragmentsAt(position + 1).forEach { (it as? PhotoCommentListFragment)?.setPhotoId(id) } }
        updateFragmentsState()
    }

    private fun createViewModelFactory(): ViewModelProvider.Factory {
        return object : ViewModelProvider.Factory {
            /**
             * modelClass is ignored, so the cast succeeds only when PhotoViewModel is the type
             * requested.
             */
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return modelClass.cast(
                    PhotoViewModel(
                        readProfileIdArg(),
                        readAlbumIdArg(),
                        readPasswordArg()
                    )
                )
            }
        }
    }

    /**
     * A refresh event from the view model leaves the screen instead of reloading it in place.
     */
    private fun onResetRequested() {
        navigateBack()
    }

    /**
     * The adapter reads viewLifecycleOwner, so it can only be constructed once the view exists,
     * which is why it is created in onViewCreated.
     */
    inner class PhotoPagerAdapter :
        FragmentStateAdapter(childFragmentManager, viewLifecycleOwner.lifecycle) {

        // Large virtual page count; paging starts in the middle so both directions can be scrolled
        private val pageCount = 10000
        /**
         * Evaluates to 5000, the page both the arguments and the title count offsets from.
         */
        private val midPosition = pageCount / 2

        fun getMidPosition(): Int = midPosition

        override fun getItemCount(): Int = pageCount

        override fun createFragment(position: Int): Fragment =
            createPageFragment(getPhotoIdAt(position), position)

        /**
         * Each page gets the shared profile, album and password plus its own position, which is
         * what the position lookups in this fragment match on.
         */
        private fun createPageFragment(photoId: Long, position: Int): PhotoCommentListFragment {
            return PhotoCommentListFragment().apply {
                arguments = bundleOf(
                    "PROFILE_ID_ARG" to viewModel.profileId,
                    "PHOTO_ID_ARG" to photoId,
                    "ALBUM_ID_ARG" to viewModel.albumId,
                    "PASSWORD_ARG" to viewModel.password,
                    "FRAGMENT_POSITION_ARG" to position
                )
            }
        }

        /**
         * A page created before its id is known gets 0, and onPhotoMapChanged later sets the real
         * id through setPhotoId.
         */
        private fun getPhotoIdAt(position: Int): Long {
            return viewModel.photoIds.value!![position] ?: 0L
        }
    }
}
