/*
 * Shows a paged list of call history entries, each pairing a profile with the direction and
 * relative time of one call. Content passes the view model's pager items, loading flag and empty
 * flag to DrawList, and ListItem renders a single entry. onListRefresh resets the view model, and
 * onCheckAppend asks it for more calls only while the pager is idle. Tapping a row opens that
 * profile, and a call button appears only for profiles that are neither ignored nor blocked.
 */
package activities.callpermissions

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.base.ProfileVo
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import app.call.RelativeDateFormatter
import app.paging.lazyViewModel
import app.services.ScreenNavigator
import captcha.ProfileRouter
import components.profiles.ProfileName
import profiles.layouts.ProfileItemLayout
import resources.ResourceIds
import resources.ResourceIds3
import ui.layout.FragmentLayout
import ru.dalmenix.search2.data.CallHistoryData
import ru.dalmenix.search2.data.CallHistoryWithProfileData

class CallHistoryFragment : ListScreenFragment<CallHistoryWithProfileData>() {
    /**
     * Navigator obtained through ServiceDelegate; only the row click uses it, to open the tapped
     * profile.
     */
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)
    /**
     * Built lazily from the activity's application, so it must first be read while the fragment is
     * attached to an activity.
     */
    private val viewModel: CallHistoryViewModel by lazyViewModel {
        CallHistoryViewModel(requireActivity().getApplication())
    }

    @Composable
    override fun ListItem(position: Int, data: CallHistoryWithProfileData) {
        val context = LocalContext.current
        // Copies the converted profile with isVip set to false, so every row hands
        // ProfileItemLayout a non-VIP profile whatever the stored data says.
        val profile = ProfileVo()
            .fromProfileData(data.profileData)
            .copy(isVip = false)
        ProfileItemLayout(
            data = profile, onClick = {
                transitionManager.openProfile(requireActivity(), data.profileData.id)
            },
            titleContent = { ProfileName(data = it, showOnline = false) },
            columnContent = { item ->
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Image(
                        painter = painterResource(
                            id = when (data.callHistoryData.direct) {
                                CallHistoryData.Direct.Out -> ResourceIds.icCallOutgoing
                                CallHistoryData.Direct.In -> ResourceIds.icCallIncoming
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(12.dp)
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                    // remember keeps one formatter across recompositions of this row, and it is
                    // given this entry's dateTime again each time before formatting.
                    val formatter = remember { RelativeDateFormatter(context) }
                    Text(
                        formatter
                            .setDateTime(data.callHistoryData.dateTime)
                            .setShowTime(true)
                            .formatRelativeTime()
                    )
                }
            },
            rowContent = { item ->
                if (!data.profileData.profileInfo.isIgnored && !data.profileData.profileInfo.isBlocked) {
                    // item is the profile built above, so item.id matches data.profileData.id, the
                    // id the row click opens.
                    IconButton(onClick = { with(ProfileRouter) { startObservingFragment(item.id) } }) {
                        Icon(imageVector = Icons.Filled.Call, contentDescription = null)
                    }
                }
            }
        )
    }

    @Composable
    override fun Content() {
        FragmentLayout(model = viewModel) {
            // The EmptyData image and message go to DrawList together with isNoItems, which marks
            // a list with no calls.
            DrawList(
                viewModel.callsPager.items,
                viewModel.callsPager.isLoading,
                viewModel.callsPager.isNoItems,
                EmptyData(
                    imageId = ResourceIds.callHistoryEmpty,
                    messageId = ResourceIds3.callHistoryEmptyMessage,
                )
            )
        }
    }

    override fun onListRefresh() {
        // Refreshing the list discards the view model's current state through reset rather than
        // adding to it.
        viewModel.reset()
    }

    // Skips the request while a page is still loading.
    override fun onCheckAppend() {
        if (!viewModel.callsPager.isLoading) {
            viewModel.refreshCalls()
        }
    }

}
