/*
 * Shows the guest list on top of ListScreen and drives a GuestListViewModel through the list's
 * start and stop. onListStart resets paging, refreshes the repository, fetches both pages and arms
 * a timer whose callback fetches them again. onListStop cancels that timer and detaches the
 * forever observer, so the two calls must stay paired. The Compose methods read the profile
 * LiveData to draw a header card and to insert the user's own row into the list, and each
 * empty-list emission picks which hint dialog the view model shows.
 */
package app.callbacks4

import app.composables.ListScreen
import app.dialogs.DeferredAction
import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.compose.GuestsScreen
import app.ui.calling.LocalAppColors
import app.ui.chat.scrollbar
import app.compose.content.GuestsPanel
import app.compose.content.OwnProfileCard
import kotlinx.coroutines.launch
import app.links.LazyService
import dividers.ListDivider
import l00.Banner
import ru.dalmenix.search2.common.FragmentOwnerProducer
import app.paging.ViewModelStoreProducer
import ru.dalmenix.search2.data.GuestData
import ru.dalmenix.search2.data.enums.GuestListType
import app.transition.TransitionManager
import app.ui.wrappers2.GuestProfileItem
import app.calls.service.TimeFormatter
import zz.toProfileItem

class GuestsFragment : ListScreen<GuestData>() {

    private val transition: TransitionManager by LazyService(TransitionManager::class.java)

    /**
     * Scoped to the store given by FragmentOwnerProducer(this), and the factory is supplied
     * through KFunctionAdapter, so the view model is only built when viewModel is first read.
     */
    val viewModel: GuestListViewModel by createViewModelLazy(
        GuestListViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProducer(this)),
        factoryProducer = KFunctionAdapter(DeferredAction(2, this))
    )

    init {
        bannerConfig = Banner.Config(Banner.Placement.Guests, Banner.Size.Small, 6)
    }

    override fun onListStart() {
        resetListState()
        val viewModel = viewModel
        viewModel.pageLoader.reset()
        // Re-emits the current value so that observers refresh
        val refreshTrigger = viewModel.refreshTrigger
        // A null value is written back as false, so observers always get true or false: null
        // becomes false and true stays true.
        refreshTrigger.value = refreshTrigger.value == true
        viewModel.guestsRepository.refresh()
        viewModel.emptyLiveData.observeForever(viewModel.emptyObserver)
        viewModel.fetchPage(viewModel.loadedPage)
        viewModel.fetchPage(viewModel.requestedPage)
        // Cancels any timer left from an earlier start before the reference is replaced, so an old
        // timer is not left running without a handle.
        viewModel.pendingRequest?.cancel()
        // Reloads the pages once a minute
        viewModel.pendingRequest = viewModel.timerRepository.startTimer(60000L, NetworkRepository(viewModel), false)
    }

    override fun onListStop() {
        val viewModel = viewModel
        // Clearing the reference lets the next onListStart skip the cancel.
        viewModel.pendingRequest?.cancel()
        viewModel.pendingRequest = null
        // Mirrors the observeForever in onListStart; without it the observer stays attached to the
        // view model after the list stops.
        viewModel.emptyLiveData.removeObserver(viewModel.emptyObserver)
    }

    override fun loadData() {
        val viewModel = viewModel
        // Runs in viewModelScope, so the reload is tied to the view model's lifetime rather than
        // the view's.
        viewModel.viewModelScope.launch {
            viewModel.reloadPage()
        }
    }

    @Composable
    override fun renderContent() {
        GuestsScreen(viewModel) {
            super.renderContent()
        }
    }

    @Composable
    override fun renderHeader(data: ListScreen.State) {
        val profile by viewModel.profile.observeAsState()
        val refreshing by isRefreshing.collectAsStateWithLifecycle()
        val placeholder = rememberPlaceholder()
        val scrollState = rememberScrollState()
        // The bottom corners are rounded by 16dp when the user's profile is present and are square
        // (0dp) otherwise.
        var headerModifier = Modifier
            .fillMaxWidth()
            .background(
                LocalAppColors.current.surface,
                RoundedCornerShape(
                    bottomStart = if (profile != null) padding else margin,
                    bottomEnd = if (profile != null) padding else margin
                )
            )
            .padding(vertical = message)
        Column(Modifier.fillMaxSize().background(LocalAppColors.current.background)) {
            if (placeholder == null) {
                // weight is only available inside the Column scope, which is why the modifier is
                // reassigned here; with no placeholder, the header fills the whole column.
                headerModifier = headerModifier.weight(1f)
            }
            Box(headerModifier, contentAlignment = Alignment.Center) {
                GuestsPanel(
                    refreshing,
                    { loadData() },
                    if (profile != null) {
                        { ProfileHeader() }
                    } else {
                        null
                    }
                )
            }
            // With a placeholder, the header keeps its natural height and the scrollable
            // placeholder takes the remaining space.
            if (placeholder != null) {
                Box(
                    Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .background(LocalAppColors.current.background)
                        .scrollbar(scrollState)
                        .verticalScroll(scrollState)
                ) {
                    renderPlaceholder(placeholder, null, false)
                }
            }
        }
    }

    @Composable
    override fun renderItem(index: Int, data: GuestData) {
        // The user's own row is drawn just before the guest at index 2, so it follows the first
        // two guests and appears only when there are at least three.
        if (index == 2) {
            OwnProfileItem()
        }
        val invisible = remember(data) { data.invisible }
        // Formatted once per data item; a guest without guestTime gets null, and the subtitle then
        // drops it.
        val time = remember(data) {
            val guestTime = data.guestTime
            if (guestTime != null) {
                val formatter = TimeFormatter(requireContext())
                formatter.time = guestTime
                formatter.format()
            } else {
                null
            }
        }
        val item = remember(data) { toProfileItem(data.profileData, true) }
        // Click and long click both open the guest's profile and do nothing for invisible guests.
        val onProfileClick = remember(data, invisible) {
            { if (!invisible) openProfile(data.profileData.id) }
        }
        val onProfileLongClick = remember(data, invisible) {
            { if (!invisible) openProfile(data.profileData.id) }
        }
        GuestProfileItem(item, onProfileClick, onProfileLongClick, !invisible) {
            // Invisible guests show only the subtitle; otherwise the subtitle and time are joined
            // with a comma, so "A" and "12:30" give "A, 12:30", and a null time leaves "A".
            val subtitle = if (invisible) item.subtitle else listOfNotNull(item.subtitle, time).joinToString(", ")
            BasicText(text = subtitle)
        }
        ListDivider()
    }

    @Composable
    fun ProfileHeader() {
        // Draws nothing until the profile LiveData holds a value; the card opens the user's own
        // profile.
        val profile = viewModel.profile.observeAsState().value
        if (profile != null) {
            val item = remember(profile) { toProfileItem(profile, true) }
            val subtitle = item.subtitle
            OwnProfileCard(item, subtitle) { openProfile(profile.id) }
        }
    }

    @Composable
    fun OwnProfileItem() {
        // Uses the same null check as ProfileHeader, so no own row and no divider are drawn
        // without a profile.
        val profile = viewModel.profile.observeAsState().value
        if (profile != null) {
            val item = remember(profile) { toProfileItem(profile, true) }
            val onProfileClick = remember(profile) {
                { openProfile(profile.id) }
            }
            GuestProfileItem(item, onProfileClick) {
                BasicText(text = item.subtitle)
            }
            ListDivider()
        }
    }

    /**
     * Reads the GUEST_TYPE argument; the cast to a non-null type throws if the arguments or that
     * key are missing.
     */
    val guestListType: GuestListType
        get() = arguments?.getSerializable("GUEST_TYPE") as GuestListType

    fun openProfile(userId: Long) {
        // requireActivity throws when the fragment is not attached, so this must only be called
        // while it is attached.
        transition.openProfileUp(requireActivity(), userId, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes away with the view; the emitted value
        // is ignored, and every emission shows one of the two hints.
        viewModel.emptyLiveData.observe(viewLifecycleOwner, FunctionObserver {
            if (guestListType == GuestListType.GUESTS && viewModel.profile.value == null) {
                viewModel.showSubscriptionHintDialog()
            } else {
                viewModel.showEmptyListHintDialog()
            }
        })
    }

    companion object {
        /**
         * Serves as both the header's corner radius and its vertical padding, while margin gives
         * square corners.
         */
        private val padding = 16f.dp
        private val message = padding
        private val margin = 0f.dp
    }
}
