package friends

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.viewModels
import ads.nativecache.NativeAdCache.AdPlacement
import ads.nativecache.NativeAdCache.AdSize
import ads.nativecache.NativeAdCache.AdsListConfig
import app.delegates.ServiceDelegate
import layouts.FragmentLayout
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
import app.transition.TransitionManager
import app.fragment.ToolbarConfig
import widgets.ItemDivider
import java.util.ArrayList

/**
 * Список исходящих заявок в друзья
 */
class OutFriendsListFragment : ListScreenFragment<FriendData>() {

    private val transition: TransitionManager by ServiceDelegate(TransitionManager::class.java)

    private val viewModel: FriendOutRequestsViewModel by viewModels()

    /**
     * Sends the index of the first visible item, then the last; each is -1 when no item is laid
     * out. The local names are the reverse of what they hold.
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
        config = AdsListConfig(
            placement = AdPlacement.Friends,
            preferredSize = AdSize.Small,
            stableCount = 5,
            everyNItems = 20
        )
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        val customView = layoutInflater.inflate(R.layout.view_actionbar_title, null) as TextView
        customView.setText(Tr.requests_sent_screen_title)

        val items: MutableList<ActionMenuItem> = ArrayList()

        // Кнопка обновления показывается, только пока список не загружается
        if (viewModel.isLoading.value != true) {
            items.add(
                ActionMenuItem(
                    ActionMenuItemOptions(
                        hint = Tr.common_reload,
                        action = { viewModel.loadMore() },
                    )
                )
            )
        }

        // While loading, no menu is set at all rather than an empty one. A null loading value
        // counts as not loading.
        return ToolbarConfig(
            customView = customView,
            menu = if (viewModel.isLoading.value != true) ActionMenu(items) else null
        )
    }

    @Composable
    override fun ListItem(index: Int, data: FriendData) {
        // The view object is rebuilt only when the row's data item changes, not on every
        // recomposition.
        val profile = remember(data) {
            ProfileVo().fromProfileDataDefaults(data.profileData)
        }
        // Keyed on the profile, so recompositions reuse the same lambda. The trailing Unit makes
        // it return Unit whatever openProfileById returns.
        val click = remember(profile) {
            {
                transition.openProfileById(requireActivity(), profile.profileId)
                Unit
            }
        }
        ProfileItemSheet(
            profile = profile,
            onClick = click,
            content = {
                ProfileItemLayoutSmall(
                    profile = profile,
                    actionMenuItem = {
                        Box(modifier = Modifier.fillMaxHeight(), contentAlignment = Alignment.Center) {
                            // A transparent circular tap target in the row's action slot. A tap
                            // selects the profile instead of opening it.
                            Surface(
                                shape = CircleShape,
                                color = Color.Transparent,
                                onClick = remember(profile) { { viewModel.selectProfile(profile.profileId) } }
                            ) {
                            }
                        }
                    }
                )
            }
        )
        ItemDivider()
    }

    @Composable
    override fun Content() {
        FragmentLayout(viewModel = viewModel) {
            // The initial values let the first frame draw a non-loading, empty state before the
            // LiveData emits.
            val isLoading by viewModel.isLoading.observeAsState(initial = false)
            val hasItems by viewModel.hasItems.observeAsState(initial = false)
            val data by viewModel.items.observeAsState(initial = emptyList())

            drawList(
                data = data,
                hasItems = hasItems,
                isLoading = isLoading,
                emptyScreenData = ListScreenFragment.EmptyData(
                    image = R.drawable.img_18,
                    title = Tr.common_members_not_found_choose_option,
                    text = Tr.common_members_not_found_choose_option_text,
                    button = Tr.common_action_search,
                    actionButton = { transition.openSearchScreen(requireActivity()) }
                ),
                onItemShown = { viewModel.onItemShown(it) }
            )
        }
    }

    /**
     * Refresh only asks the view model to preload the currently visible range. It does not reload
     * the whole list.
     */
    override fun onRefresh() {
        updateVisibleRange()
    }

    override fun onResume() {
        super.onResume()
        // Re-requests the visible range after returning to the screen, since the data may have
        // changed meanwhile.
        updateVisibleRange()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Меню тулбара зависит от состояния загрузки
        viewModel.isLoading.observe(viewLifecycleOwner) { attachToActivity() }
        // Errors are shown for the view's lifetime only, so none arrive after the view is
        // destroyed.
        viewModel.errors.observe(viewLifecycleOwner) { transition.showFragmentError(this, it) }
    }
}
