/*
 * Shows a page of friend profiles as small rows, each with two round buttons that ask the view
 * model to block or remove that friend by profile id. Content observes loading, has-items and list
 * LiveData from that view model and hands them to DrawList from ListScreenFragment, sending the
 * last visible index back through onScrolled. When the page is selected or the list refreshes, the
 * indices of the visible rows go to preloadRange. Errors from the view model are shown through the
 * navigator, and the empty state offers two service cards.
 */
package friends

import ru.dalmenix.search2.features.ads.NativeAdsRepository
import android.os.Bundle
import android.view.View
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.components.ScreenAnnotation
import app.services.ScreenNavigator
import ru.dalmenix.search2.activities.friends.inFriendsListLambda1
import ru.dalmenix.search2.activities.friends.inFriendsListLambda2
import ru.dalmenix.search2.core_ui.components.ListDivider
import ru.dalmenix.search2.core_ui.components.ServiceCard
import components.profiles.ProfileItemSheet
import app.base.ProfileVo
import profiles.layouts.ProfileItemLayoutSmall
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.client.api.TaborError
import ru.dalmenix.search2.data.FriendData
import ui.layout.FragmentLayout
import androidx.compose.foundation.layout.PaddingValues

class InFriendsListFragment : ListScreenFragment<FriendData>() {
    /**
     * Assigned during construction, so the ad config is set before any lifecycle callback of the
     * base class runs.
     */
    init {
        adConfig = NativeAdsRepository.AdsListConfig(
            NativeAdsRepository.UnitType.Friends,
            NativeAdsRepository.SizeType.Small,
            5, 20
        )
    }

    /**
     * Looked up through ServiceDelegate by the ScreenNavigator class; error display and every
     * navigation in this fragment go through it.
     */
    private val transition by ServiceDelegate(ScreenNavigator::class.java)

    // The view model is shared with the parent fragment
    private val friendsViewModel by viewModels<FriendInRequestsViewModel>({ requireParentFragment() })

    /**
     * Sends the first and last visible item indices from listState, for example rows 3 to 9 give
     * preloadRange(3, 9); with no visible items both ends are -1.
     */
    private fun updateVisibleRange() {
        val info = listState.layoutInfo.visibleItemsInfo
        friendsViewModel.preloadRange(
            info.firstOrNull()?.index ?: -1,
            info.lastOrNull()?.index ?: -1
        )
    }

    /**
     * Passes both the fragment and the error to the navigator, which decides how the error is
     * shown.
     */
    private fun handleError(e: TaborError) {
        transition.showFragmentTaborError(this, e)
    }

    private fun onProfileClick(p: ProfileVo) {
        transition.openProfile(requireActivity(), p.id)
    }

    override fun onPageSelected() {
        super.onPageSelected()
        // Runs after super so the view model gets the current visible range once this page becomes
        // the selected one.
        updateVisibleRange()
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ListItem(i: Int, data: FriendData) {
        // Keyed on data, so the ProfileVo is rebuilt only when the FriendData changes and
        // recompositions reuse the same object that the click lambdas capture.
        val profile = remember(data) { ProfileVo().fromProfileData(data.profileData) }
        ProfileItemSheet(profile, onClick = { onProfileClick(profile) }) {
            ProfileItemLayoutSmall(
                data = profile,
                padding = PaddingValues(
                    start = 12.dp,
                    top = 8.dp,
                    end = 6.dp,
                    bottom = 8.dp,
                ),
            ) {
                Box(
                    modifier = Modifier.fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Transparent circular surface, so only the icon drawn by the content
                        // lambda shows while the whole circle takes the tap.
                        Surface(
                            onClick = { friendsViewModel.blockFriend(profile.id) },
                            shape = CircleShape,
                            color = Color.Transparent,
                            content = { inFriendsListLambda2(currentComposer, 0) }
                        )
                        // Same button style as the block button, but it removes the friend with
                        // the same profile id.
                        Surface(
                            onClick = { friendsViewModel.removeFriend(profile.id) },
                            shape = CircleShape,
                            color = Color.Transparent,
                            content = { inFriendsListLambda1(currentComposer, 0) }
                        )
                    }
                }
            }
        }
        // Drawn after every row, outside the sheet, so it is not part of the clickable area.
        ListDivider()
    }

    @Composable
    override fun Content() {
        FragmentLayout(friendsViewModel) {
            // observeAsState starts from false and an empty list until the LiveData emits.
            val isLoading by friendsViewModel.getIsLoading().observeAsState(false)
            val hasItems by friendsViewModel.getHasItems().observeAsState(false)
            val list by friendsViewModel.friendList().observeAsState(listOf())
            // The empty flag is the inverse of hasItems, so before hasItems first emits DrawList
            // is told the list is empty.
            DrawList(list, isLoading, !hasItems, onLastVisibleChanged = { friendsViewModel.onScrolled(it) })
        }
    }

    @Composable
    override fun DrawEmpty(data: ListScreenFragment.EmptyData) {
        // Vertical scroll keeps the annotation and cards reachable on short screens, while
        // fillMaxSize with center arrangement centers them when they fit.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .fillMaxSize()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ScreenAnnotation(
                ResourceIds.resB5,
                titleId = ResourceIds3.my_friends_zero_request_list,
                messageId = ResourceIds3.my_friends_zero_request_list_subtitle,
            )
            Column(
                modifier = Modifier.padding(24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both cards navigate with the host activity rather than the fragment.
                ServiceCard(
                    ResourceIds.resLowerX3,
                    ResourceIds3.random_find_country,
                    ResourceIds3.random_find_country_description
                ) { transition.openCountryTab(requireActivity()) }
                Spacer(Modifier.height(14.dp))
                ServiceCard(
                    ResourceIds.resB4,
                    ResourceIds3.screen_random_vip_title,
                    ResourceIds3.screen_random_vip_subtitle
                ) { transition.openVip(requireActivity()) }
            }
        }
    }

    override fun onListRefresh() {
        // Refreshing recomputes the visible range so preloading matches the rows now on screen.
        updateVisibleRange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed; null
        // error values are ignored.
        friendsViewModel.getErrors().observe(viewLifecycleOwner) { it?.let(::handleError) }
    }
}
