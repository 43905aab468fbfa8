/*
 * Shows one type of guest list as a paged Compose list, with a promo profile row and native ads
 * mixed in. The list type comes from the "GUEST_TYPE" fragment argument and is passed to
 * GuestListViewModel when it is created. Composables observe the view model's LiveData (guests,
 * loading, refreshing, profile) and send clicks and scroll events back as view-model calls or
 * navigation through ScreenNavigator. The view model is started and stopped as the host pager
 * selects and deselects this page.
 */
package guests

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.call.RelativeDateFormatter
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import ru.dalmenix.search2.core_ui.components.ScreenAnnotation
import app.paging.viewModelCommon
import app.photo.ActionSheetBuilder
import app.services.ScreenNavigator
import ru.dalmenix.search2.core_ui.components.ListDivider
import ru.dalmenix.search2.features.ads.NativeAdsRepository
import components.profiles.ProfileItemSheet
import app.base.ProfileVo
import profiles.layouts.ProfileItemLayoutSmall
import resources.DimenIds
import resources.ResourceIds
import resources.ResourceIds3
import ru.dalmenix.search2.data.GuestData
import ru.dalmenix.search2.data.ProfileData
import ru.dalmenix.search2.data.enums.GuestListType
import ui.layout.FragmentLayout
import html.rememberHtmlAnnotatedString

internal class GuestListFragment : ListScreenFragment<GuestData>() {
    companion object {}

    /**
     * Navigator used for every screen opened from this list, including the footer's settings link.
     */
    private val transition: ScreenNavigator by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Built lazily by createViewModel, which reads the fragment arguments, so "GUEST_TYPE" must be
     * set before the view model is first accessed.
     */
    private val viewModel: GuestListViewModel by viewModelCommon { createViewModel() }

    init {
        // Ad placement for this list is set when the fragment is constructed, using the guests
        // unit type and the small ad size.
        adConfig = NativeAdsRepository.AdsListConfig(
            NativeAdsRepository.UnitType.Guests,
            NativeAdsRepository.SizeType.Small,
            6,
            20
        )
    }

    private fun openListSettings() {
        transition.openCityTab(requireActivity())
    }

    /**
     * Reads the current value of the State; because this runs during composition, the read also
     * subscribes the caller to later changes.
     */
    private fun readProfile(state: State<ProfileData?>) = state.value

    /**
     * An invisible guest opens the invisible-service screen instead of a profile.
     */
    private fun onItemClick(invisible: Boolean, item: GuestData) {
        if (invisible) {
            openMyProfile()
        } else {
            openProfile(item.profileData.id)
        }
    }

    /**
     * Invisible guests get no long-press menu.
     */
    private fun onItemLongClick(invisible: Boolean, item: GuestData) {
        if (!invisible) {
            showGuestMenu(item)
        }
    }

    @Composable
    private fun PromoItem() {
        // Renders nothing until the view model publishes a promo profile; the ProfileVo is rebuilt
        // only when that profile changes.
        viewModel.profile.observeAsState().value?.let { profileData ->
            val vo = remember(profileData) { ProfileVo().fromProfileData(profileData) }

            ProfileItemSheet(vo, { onPromoClick(profileData) }) {
                ProfileItemLayoutSmall(vo, vo.status) {}
            }

            ListDivider()
        }
    }

    private fun onPromoClick(profileData: ProfileData) {
        openPromoProfile(profileData.id)
    }

    private fun openMyProfile() {
        transition.openInvisibleService(requireActivity())
    }

    private fun openProfile(profileId: Long) {
        transition.openProfile(requireActivity(), profileId)
    }

    private fun openPromoProfile(profileId: Long) {
        transition.openProfile(requireActivity(), profileId)
    }

    private fun showGuestMenu(item: GuestData) {
        // Removal is offered only on the incoming list and never for invisible guests, even if
        // this is reached by another path.
        if (getListType() == GuestListType.In && !item.invisible) {
            ActionSheetBuilder(requireActivity()).addAction(ResourceIds3.removeGuestAction) {
                removeGuest(item)
            }.create().show()
        }
    }

    private fun removeGuest(item: GuestData) {
        // Hides the guest by profile id; the list itself is updated by the view model.
        viewModel.hideGuest(item.profileData.id)
    }

    /**
     * Runs on every change to refreshing. On the incoming list it asks the parent to refresh its
     * tab actions, but only if the parent is a GuestsFragment.
     */
    private fun onGuestsVisible(guestsVisible: Boolean) {
        if (getListType() == GuestListType.In) {
            (parentFragment as? GuestsFragment)?.updateTabActions()
        }
    }

    private fun loadMoreIfNeeded() {
        // Maps the first and last visible rows to the page numbers of their guests so the view
        // model knows which pages are on screen.
        val visibleItems = listState.layoutInfo.visibleItemsInfo
        val firstVisibleItem = visibleItems.firstOrNull()
        var fi: Int? = null
        if (firstVisibleItem != null) {
            // getOrNull returns null for an index past the current guests list, and setPageRange
            // is then skipped.
            val guest = viewModel.guests.value?.getOrNull(firstVisibleItem.index)
            fi = guest?.page
        }
        val lastVisibleItem = visibleItems.lastOrNull()
        var li: Int? = null
        var lvi: Int? = null
        if (lastVisibleItem != null) {
            lvi = lastVisibleItem.index
            val guest = viewModel.guests.value?.getOrNull(lastVisibleItem.index)
            li = guest?.page
        }
        if (fi != null && li != null) {
            viewModel.setPageRange(fi, li)
        }
        // Request the next page once the last visible item is close to the end of the list
        if (lvi != null) {
            // For example, with 100 rows the next page is requested once the last visible index
            // passes 85.
            if (lvi > listState.layoutInfo.totalItemsCount - 15) {
                viewModel.loadNextPage()
            }
        }
    }

    private fun createViewModel(): GuestListViewModel {
        return GuestListViewModel(requireActivity().application, getListType())
    }

    /**
     * Loading is tied to page selection, so only the page the user can see keeps its view model
     * running.
     */
    override fun onPageSelected() {
        super.onPageSelected()
        viewModel.start()
    }

    override fun onPageDeselected() {
        super.onPageDeselected()
        viewModel.stop()
    }

    @Composable
    override fun ListItem(index: Int, data: GuestData) {
        // The promo row is drawn above the third guest, and only when a promo profile exists.
        if (index == 2) {
            PromoItem()
        }

        val invisible = remember(data) { data.invisible }
        // Formats the relative guest time once per item; a null guestTime skips the time label
        // entirely.
        val time = remember(data) {
            val guestTime = data.guestTime
            if (guestTime != null) {
                RelativeDateFormatter(requireContext()).also { it.setDateTime(guestTime) }.formatRelativeTime()
            } else {
                null
            }
        }
        val vo = remember(data) { ProfileVo().fromProfileData(data.profileData) }

        ProfileItemSheet(vo, { onItemClick(invisible, data) },
            { onItemLongClick(invisible, data) },
            !invisible) {
            // The marked state is shown only for visible guests, and the badge only for invisible
            // ones.
            ProfileItemLayoutSmall(vo, vo.status, (!invisible && vo.isMarked), compact = false, showBadge = invisible) {
                if (time != null) {
                    Box(Modifier.fillMaxHeight(), contentAlignment = Alignment.BottomEnd) {
                        // Fades the time label, slightly less in dark theme (0.4 against 0.3).
                        CompositionLocalProvider(LocalContentAlpha provides if (isSystemInDarkTheme()) 0.4f else 0.3f) {
                            // Converting 13.dp to sp divides by the font scale, so the label keeps
                            // a fixed size whatever the user's text-size setting.
                            val fontSize = with(LocalDensity.current) { 13.dp.toSp() }
                            Text(
                                text = time,
                                style = TextStyle(
                                    fontSize = fontSize,
                                    fontWeight = FontWeight.Normal,
                                    letterSpacing = 0.25.sp,
                                    lineHeight = fontSize
                                )
                            )
                        }
                    }
                }
            }
        }
        ListDivider()
    }

    @Composable
    override fun Content() {
        FragmentLayout(viewModel) {
            // The default values give the first composition a non-null state before the LiveData
            // emits.
            val refreshing by viewModel.refreshing.observeAsState(false)
            val loading by viewModel.loading.observeAsState(false)
            val guests by viewModel.guests.observeAsState(listOf())
            // Every change in the last visible row rechecks the page range and the threshold for
            // loading more.
            DrawList(guests, loading, refreshing, onLastVisibleChanged = { loadMoreIfNeeded() })
        }
    }

    /**
     * The cast to a non-null type throws if the argument is missing or null, so every instance
     * must be created with "GUEST_TYPE".
     */
    fun getListType() = arguments?.getSerializable("GUEST_TYPE") as GuestListType

    @Composable
    override fun DrawEmpty(data: ListScreenFragment.EmptyData) {
        // The outer column stacks the scrollable empty-state area above a fixed footer.
        Column (modifier = Modifier.fillMaxSize(), verticalArrangement =  Arrangement.Top, horizontalAlignment = Alignment.Start){
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth().weight(1f).padding(vertical = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally) {
                val profile = readProfile(viewModel.profile.observeAsState())
                // Without a promo profile the empty state shows an image; with one it shows the
                // promo title and the promo row.
                if (profile == null) {
                    ScreenAnnotation(
                        imageId = ResourceIds.guestsEmptyImage,
                        titleId = ResourceIds3.guestsEmptyTitle,
                        messageId = ResourceIds3.guestsEmptyText
                    )
                    Spacer(Modifier.height(48.dp))
                } else {
                    ScreenAnnotation(
                        titleId = ResourceIds3.guestsEmptyPromoTitle,
                        messageId = ResourceIds3.guestsEmptyText
                    )
                    Spacer(Modifier.height(48.dp))
                    PromoItem()
                }
                    AdItem(false)
            }
            // The footer text is parsed as HTML, and tapping it opens the city tab.
            Text(
                text = stringResource(ResourceIds3.guestsFooterText).rememberHtmlAnnotatedString(),
                modifier = Modifier.fillMaxWidth().background(colorResource(DimenIds.footerBackground)).clickable{
                    openListSettings()
                }.padding(20.dp),
                style = MaterialTheme.typography.body1,
                textAlign = TextAlign.Center
            )
        }
    }

    fun isNotLoading(): Boolean {
        // Also true when refreshing has not emitted yet (null).
        return viewModel.refreshing.value != true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view never holds duplicate observers.
        viewModel.refreshing.observe(viewLifecycleOwner, ::onGuestsVisible)
    }

    override fun onListRefresh() {
        // The refresh itself runs in the view model; progress returns through the refreshing
        // LiveData.
        viewModel.refreshGuests()
    }
}
