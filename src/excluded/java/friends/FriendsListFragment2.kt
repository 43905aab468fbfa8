package friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import ads.nativecache.NativeAdCache
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import app.photo.ActionSheetBuilder
import app.services.ScreenNavigator
import components.listDivider
import components.profiles.ProfileItemSheet
import app.base.ProfileVo
import profiles.layouts.ProfileItemLayoutSmall
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.FriendData
import ui.FragmentLayout

class FriendsListFragment2: ListScreenFragment<FriendData>() {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    // The view model is shared with the parent fragment
    private val viewModel: FriendsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    init {
        // Configured in init, so the ad settings are set when the fragment is constructed, before
        // any view exists.
        setConfig(NativeAdCache.AdsListConfig(NativeAdCache.AdPlacement.Friends, NativeAdCache.AdSize.Small, 5, 20))
    }

    /**
     * Switching to this page asks the view model to preload the rows visible now.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        updateVisibleRange()
    }

    /**
     * Refresh only asks the view model to preload the currently visible range again.
     */
    override fun onRefresh() {
        updateVisibleRange()
    }

    private fun updateVisibleRange() {
        val visible = listState.layoutInfo.visibleItemsInfo
        // With no laid-out items both bounds fall back to -1, so an empty or not yet measured list
        // sends (-1, -1).
        val firstVisibleIndex = visible.firstOrNull()?.index ?: -1
        val lastVisibleIndex = visible.lastOrNull()?.index ?: -1
        viewModel.preloadRange(firstVisibleIndex, lastVisibleIndex)
    }

    private fun showRemoveDialog(friend: FriendData) {
        ActionSheetBuilder(requireContext())
            .addAction(StringIds.removeFromFriends) { viewModel.removeFriend(friend.profileData.id) }
            .create().show()
    }

    @Composable
    override fun renderListItem(index: Int, data: FriendData) {
        // Keyed on data, so the ProfileVo is rebuilt only when this row's FriendData changes, not
        // on every recomposition.
        val profile = remember(data) { ProfileVo().fromProfileData(data.profileData) }
        ProfileItemSheet(
            profile,
            {
                transition.openProfileById(requireActivity(), data.profileData.id)
            },
            {
                // The second callback offers removing this friend through an action sheet.
                showRemoveDialog(data)
            }
        ) {
            ProfileItemLayoutSmall(profile = profile) {
                // This nested clickable handles taps on the chat icon and opens the chat, not the
                // profile. It is transparent and circular.
                Surface(
                    onClick = {
                            transition.openChatFragment(requireActivity(), profile.profileId)
                    },
                    shape = CircleShape,
                    color = Color.Transparent,
                ) {
                    Image(
                        painter = painterResource(ResourceIds.chatIcon),
                        contentDescription = "",
                        modifier = Modifier.padding(6.dp)
                    )
                }
            }
        }
        // A divider follows every row, including the last one.
        listDivider()
    }

    @Composable
    override fun drawContent() {
        FragmentLayout(viewModel) {
            val isLoadingMore by viewModel.isLoadingMore().observeAsState(false)
            val isRefreshing by viewModel.isRefreshing().observeAsState(false)
            // Until the first value arrives the list is empty.
            val items by viewModel.items().observeAsState(listOf())

            drawList(
                items = items,
                isRefreshing = isRefreshing,
                isLoadingMore = isLoadingMore,
                emptyData = ListScreenFragment.EmptyData(
                    resId = ResourceIds.noFriendsImage,
                    titleId = StringIds.noFriendsTitle,
                    messageId = StringIds.noFriendsMessage,
                    buttonLabelId = StringIds.noFriendsButton,
                    buttonOnClick = {
                        transition.openSearchScreen(requireActivity())
                    }
                ),
                onIndexChanged = {
                    viewModel.onScrolled(it)
                }
            )
        }
    }
}
