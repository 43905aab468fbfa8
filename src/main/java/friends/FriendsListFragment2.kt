/*
 * Shows the user's friends in a Compose list inside a fragment, using a FriendsViewModel owned by
 * the parent fragment so both work with one instance. Content observes the view model's friend
 * list and two loading flags and passes them to DrawList, which renders each entry through
 * ListItem. Each row can open the friend's profile, open a removal action sheet or start a chat.
 * Page selection and list refreshes send the visible index range to the view model through
 * preloadRange. When the list is empty, a placeholder appears whose message opens search.
 */
package friends

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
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
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import app.photo.ActionSheetBuilder
import app.services.ScreenNavigator
import ru.dalmenix.search2.core_ui.components.ListDivider
import components.profiles.ProfileItemSheet
import app.base.ProfileVo
import profiles.layouts.ProfileItemLayoutSmall
import resources.ResourceIds
import resources.StringIds
import ru.dalmenix.search2.data.FriendData
import ui.layout.FragmentLayout

class FriendsListFragment2: ListScreenFragment<FriendData>() {

    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    // The view model is shared with the parent fragment
    private val viewModel: FriendsViewModel by viewModels(ownerProducer = { requireParentFragment() })

    init {
        adConfig = NativeAdsRepository.AdsListConfig(NativeAdsRepository.UnitType.Friends, NativeAdsRepository.SizeType.Small, 5, 20)
    }

    override fun onPageSelected() {
        super.onPageSelected()
        updateVisibleRange()
    }

    override fun onListRefresh() {
        updateVisibleRange()
    }

    /**
     * Reads the rows the list is showing now, so the view model gets the indices on screen. For
     * example, if rows 3 to 9 are visible it calls preloadRange(3, 9). If no rows are laid out,
     * both ends fall back to -1.
     */
    private fun updateVisibleRange() {
        val visible = listState.layoutInfo.visibleItemsInfo
        val firstVisibleIndex = visible.firstOrNull()?.index ?: -1
        val lastVisibleIndex = visible.lastOrNull()?.index ?: -1
        viewModel.preloadRange(firstVisibleIndex, lastVisibleIndex)
    }

    /**
     * Builds an action sheet with a single action and shows it at once. It is opened from the
     * second callback of ProfileItemSheet in ListItem.
     */
    private fun showRemoveDialog(friend: FriendData) {
        ActionSheetBuilder(requireContext())
            .addAction(StringIds.removeFromFriends) { viewModel.addFriend(friend.profileData.id) }
            .create().show()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ListItem(index: Int, data: FriendData) {
        // Keyed on data, so the ProfileVo is rebuilt only when this row's FriendData changes, not
        // on every recomposition.
        val profile = remember(data) { ProfileVo().fromProfileData(data.profileData) }
        // The first callback opens the friend's profile by id, and the second opens the removal
        // sheet for this row.
        ProfileItemSheet(
            profile,
            {
                transition.openProfile(requireActivity(), data.profileData.id)
            },
            {
                showRemoveDialog(data)
            }
        ) {
            ProfileItemLayoutSmall(data = profile) {
                // This round, transparent button opens a chat with the profile, apart from the
                // row's own callbacks.
                Surface(
                    onClick = {
                            transition.openChat(requireActivity(), profile.id)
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
        // A divider is drawn after every row, including the last one.
        ListDivider()
    }

    @Composable
    override fun Content() {
        FragmentLayout(viewModel) {
            // Until the LiveData emits, both flags read as false and the list is empty, so the
            // empty placeholder can show briefly.
            val isLoadingMore by viewModel.isLoadingMore().observeAsState(false)
            val isRefreshing by viewModel.isRefreshing().observeAsState(false)
            val items by viewModel.friendList().observeAsState(listOf())

            // The spinner stays on while either a refresh or a load of more items is running.
            // Changes to the last visible index are passed on to the view model's onScrolled.
            DrawList(
                items = items,
                isFetching = isRefreshing || isLoadingMore,
                isNoData = items.isEmpty(),
                emptyData = ListScreenFragment.EmptyData(
                    imageId = ResourceIds.noFriendsImage,
                    titleId = StringIds.noFriendsTitle,
                    messageId = StringIds.noFriendsMessage,
                    messageOnClick = {
                        transition.openSearch(requireActivity())
                    }
                ),
                onLastVisibleChanged = {
                    viewModel.onScrolled(it)
                }
            )
        }
    }
}
