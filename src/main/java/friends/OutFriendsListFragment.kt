/*
 * Shows the outgoing friend requests as a Compose list inside a fragment, with the data, loading
 * flag and errors all coming from FriendOutRequestsViewModel as LiveData. Content observes that
 * LiveData, feeds DrawList, and passes scroll positions back to the view model. The reload button,
 * onResume and onListRefresh all call updateVisibleRange, which asks the view model to preload
 * whatever is on screen. The toolbar reads the loading flag once when it is built, so
 * onViewCreated re-attaches it whenever that flag changes.
 */
package friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import ru.dalmenix.search2.features.ads.NativeAdsRepository.AdsListConfig
import ru.dalmenix.search2.features.ads.NativeAdsRepository.SizeType as AdSize
import ru.dalmenix.search2.features.ads.NativeAdsRepository.UnitType as AdPlacement
import app.delegates.ServiceDelegate
import ui.layout.FragmentLayout
import app.common.ListScreenFragment
import profiles.layouts.ProfileItemLayoutSmall
import app.base.ProfileVo
import components.profiles.ProfileItemSheet
import resources.R
import resources.Tr
import ru.dalmenix.search2.activities.application.ActionMenu
import ru.dalmenix.search2.activities.application.ActionMenu.ActionMenuItem
import ru.dalmenix.search2.activities.application.ActionMenu.ActionMenuItemOptions
import ru.dalmenix.search2.data.FriendData
import app.services.ScreenNavigator
import ru.dalmenix.search2.core_ui.components.ListDivider
import app.fragment.ToolbarConfig
import java.util.ArrayList

/**
 * Список исходящих заявок в друзья
 */
class OutFriendsListFragment : ListScreenFragment<FriendData>() {

    /**
     * Looked up through ServiceDelegate by class, and used for opening profiles, opening search
     * and showing errors.
     */
    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * Scoped to this fragment by viewModels(), so the same instance outlives view recreation.
     */
    private val viewModel: FriendOutRequestsViewModel by viewModels()

    /**
     * Sends the view model the index of the first visible item and then the last, or -1 for each
     * when nothing is laid out; two items at indices 3 and 4 give preloadRange(3, 4).
     */
    private fun updateVisibleRange() {
        val data = listState.layoutInfo
        val lastVisibleItem = data.visibleItemsInfo.firstOrNull()?.index ?: -1
        val firstVisibleItem = data.visibleItemsInfo.lastOrNull()?.index ?: -1
        viewModel.preloadRange(lastVisibleItem, firstVisibleItem)
    }

    /**
     * Установка конфигурации списка для ads-модуля
     */
    init {
        // Set in the initializer, so the ad setup for the Friends placement is already present
        // once the fragment is constructed.
        adConfig = AdsListConfig(
            type = AdPlacement.Friends,
            size = AdSize.Small,
            adStartPosition = 5,
            adInterval = 20
        )
    }

    /**
     * A null loading value counts as not loading here, just as false does.
     */
    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val customView = layoutInflater.inflate(R.layout.view_actionbar_title, null) as TextView
        customView.setText(Tr.requests_sent_screen_title)

        val items: MutableList<ActionMenuItem> = ArrayList()

        // Кнопка обновления показывается, только пока список не загружается
        if (viewModel.getIsLoading().value != true) {
            items.add(
                ActionMenuItem(
                    ActionMenuItemOptions(
                        title = Tr.common_reload,
                        onClick = { updateVisibleRange() },
                    )
                )
            )
        }

        // While loading, menuDecl is null rather than an empty ActionMenu, so the toolbar has no
        // menu at all.
        return ToolbarConfig(
            content = customView,
            menuDecl = if (viewModel.getIsLoading().value != true) ActionMenu(items) else null
        )
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    override fun ListItem(index: Int, data: FriendData) {
        // Keyed on data, so the profile is converted only when a different FriendData arrives for
        // this slot.
        val profile = remember(data) {
            ProfileVo().fromProfileData(data.profileData)
        }
        // Keyed on profile, so ProfileItemSheet gets the same click lambda across recompositions
        // until the profile changes.
        val click = remember(profile) {
            {
                transition.openProfile(requireActivity(), profile.id)
                // Makes the lambda return Unit, whatever openProfile returns.
                Unit
            }
        }
        ProfileItemSheet(
            data = profile,
            onClick = click,
            content = {
                ProfileItemLayoutSmall(
                    data = profile,
                    trailing = {
                        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                            // The transparent circle's click asks the view model for the bottom
                            // page, passing this profile's id.
                            Surface(
                                shape = CircleShape,
                                color = Color.Transparent,
                                onClick = remember(profile) { { viewModel.loadBottomPage(profile.id); Unit } }
                            ) {
                            }
                        }
                    }
                )
            }
        )
        ListDivider()
    }

    @Composable
    override fun Content() {
        FragmentLayout(viewModel) {
            // Before the LiveData emits, the initial values give isFetching false, an empty list
            // and isNoData true.
            val isLoading by viewModel.getIsLoading().observeAsState(initial = false)
            val hasItems by viewModel.getHasItems().observeAsState(initial = false)
            val data by viewModel.friendList().observeAsState(initial = emptyList())

            // The last visible index reported by the list goes straight to the view model's
            // onScrolled.
            DrawList(
                items = data,
                isFetching = isLoading,
                isNoData = !hasItems,
                emptyData = ListScreenFragment.EmptyData(
                    imageId = R.drawable.img_18,
                    titleId = Tr.common_members_not_found_choose_option,
                    messageId = Tr.common_members_not_found_choose_option_text,
                    messageOnClick = { transition.openSearch(requireActivity()) }
                ),
                onLastVisibleChanged = { viewModel.onScrolled(it) }
            )
        }
    }

    /**
     * Pull-to-refresh reloads only the range currently on screen.
     */
    override fun onListRefresh() {
        updateVisibleRange()
    }

    /**
     * Coming back to the screen refreshes the range that is visible at that moment.
     */
    override fun onResume() {
        super.onResume()
        updateVisibleRange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Меню тулбара зависит от состояния загрузки
        viewModel.getIsLoading().observe(viewLifecycleOwner) { attachToActivity() }
        // Each error is shown through ScreenNavigator against this fragment, for as long as the
        // view is alive.
        viewModel.getErrors().observe(viewLifecycleOwner) { transition.showFragmentTaborError(this, it) }
    }
}
