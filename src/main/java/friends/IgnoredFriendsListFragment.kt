/*
 * A fragment that shows the ignored-friends list from FriendIgnoreListViewModel, with a profile
 * sheet and an unblock icon on each row and a native ad setup chosen at construction. Content
 * turns the view model's loading, has-items and friend-list LiveData into Compose state and passes
 * it to DrawList, which reports the last visible index back through onScrolled. The visible index
 * range is sent to preloadRange on resume, on list refresh and from the toolbar reload action.
 * Loading and error changes are observed against the view lifecycle from onViewCreated.
 */
package friends

import ru.dalmenix.search2.features.ads.NativeAdsRepository
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.fragment.app.viewModels
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import app.fragment.ToolbarConfig
import app.services.ScreenNavigator
import app.base.ProfileVo
import profiles.layouts.ProfileItemLayoutSmall
import components.profiles.ProfileItemSheet
import resources.R
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.FriendData
import ru.dalmenix.search2.core_ui.components.ListDivider
import ui.layout.FragmentLayout

class IgnoredFriendsListFragment : ListScreenFragment<FriendData>() {

    /**
     * Navigator used both for opening profiles and for showing error screens.
     */
    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    private val viewModel: FriendIgnoreListViewModel by viewModels()

    init {
        // Assigned in init, so the ad settings are in place before any lifecycle callback runs.
        adConfig = NativeAdsRepository.AdsListConfig(
            NativeAdsRepository.UnitType.Friends,
            NativeAdsRepository.SizeType.Small,
            5,
            20
        )
    }

    private fun updateVisibleRange() {
        // Reports the first and last visible item indexes, -1 when nothing is visible
        val visibleInfo = listState.layoutInfo.visibleItemsInfo
        // With rows 3 to 9 on screen this sends preloadRange(3, 9).
        viewModel.preloadRange(
            visibleInfo.firstOrNull()?.index ?: -1,
            visibleInfo.lastOrNull()?.index ?: -1
        )
    }

    /**
     * The reload action only re-sends the current visible range; it starts no other request here.
     */
    private fun reloadFriends() {
        updateVisibleRange()
    }

    private fun onLoadingChanged(value: Boolean) {
        // The new value is ignored; every loading change just calls attachToActivity.
        attachToActivity()
    }

    private fun onErrorChanged(value: TaborError) {
        transition.showFragmentTaborError(this, value)
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val title = layoutInflater.inflate(
            R.layout.toolbar_title,
            null
        ) as TextView
        title.setText(R.string.ignored_friends_title)
        val rightItems = ArrayList<ActionMenu.ActionMenuItem>()
        val reloadAction = ActionMenu.ActionMenuItem(
            actionOptions = ActionMenu.ActionMenuItemOptions(
                title = R.string.ignored_friends_reload,
                onClick = {
                    reloadFriends()
                }
            )
        )
        // A loading value that is still null counts as not loading, so the reload item is shown.
        if (viewModel.getIsLoading().value != true) {
            rightItems.add(reloadAction)
        }
        // The config reads the loading state when it is built, and while loading it has no menu at
        // all instead of an empty one.
        return ToolbarConfig(
            content = title,
            menuDecl = if (viewModel.getIsLoading().value != true) ActionMenu(rightItems) else null
        )
    }

    @Composable
    override fun Content() {
        FragmentLayout(viewModel) {
            // These initial values keep the first composition at not loading, no items and an
            // empty list until the LiveData emits.
            val isLoading by viewModel.getIsLoading().observeAsState(initial = false)
            val hasItems by viewModel.getHasItems().observeAsState(initial = false)
            val friends by viewModel.friendList().observeAsState(initial = emptyList())
            val emptyLabel = EmptyData(titleId = R.string.ignored_friends_empty)
            // The empty state follows hasItems, not whether the friends list is empty.
            DrawList(
                items = friends,
                isFetching = isLoading,
                isNoData = !hasItems,
                emptyData = emptyLabel,
                onLastVisibleChanged = {
                    viewModel.onScrolled(it)
                }
            )
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ListItem(index: Int, item: FriendData) {
        // Keyed on item, so the ProfileVo is rebuilt only when the row's data changes.
        val profile = remember(item) { ProfileVo().fromProfileData(item.profileData) }
        ProfileItemSheet(
            profile,
            { onProfileClick(profile) },
            content = {
                ProfileItemLayoutSmall(profile) {
                    Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                        // Tapping the icon runs removeFriend, while a tap elsewhere on the sheet
                        // opens the profile.
                        Surface(
                            onClick = { removeFriend(profile) },
                            shape = CircleShape,
                            color = Color.Transparent
                        ) {
                            Image(
                                painterResource(R.drawable.ic_friend_do_unblock),
                                contentDescription = null
                            )
                        }
                    }
                }
            }
        )
        ListDivider()
    }

    private fun removeFriend(profile: ProfileVo) {
        // The row's profile id is passed to loadTopPage.
        viewModel.loadTopPage(profile.id)
    }

    private fun onProfileClick(profile: ProfileVo) {
        // requireActivity throws if the fragment is no longer attached to an activity.
        transition.openProfile(requireActivity(), profile.id)
    }

    override fun onListRefresh() {
        updateVisibleRange()
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the visible range each time the fragment returns to the foreground.
        updateVisibleRange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so callbacks stop when the view is destroyed and are
        // registered again when a new view is created.
        viewModel.getIsLoading().observe(viewLifecycleOwner) { onLoadingChanged(it) }
        // Null errors are dropped before they reach the navigator.
        viewModel.getErrors().observe(viewLifecycleOwner) { it?.let(::onErrorChanged) }
    }
}
