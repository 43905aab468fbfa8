/*
 * Shows a paged list of profiles that have call permissions, either allowed or forbidden,
 * depending on a list type passed in through the fragment's arguments by newInstance. That type is
 * read lazily and passed, with the In direction, into the view model built by the factory. The
 * view model's pager supplies the items and loading states to DrawList. Scrolling to the end loads
 * more only while the pager is idle, and refresh always reloads. Each row opens the profile when
 * tapped; Allow rows may show a call button, and Forbid rows show a delete button that removes the
 * permission.
 */
package activities.callpermissions

import android.view.LayoutInflater
import android.widget.TextView
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Delete
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.createViewModelLazy
import app.base.ProfileVo
import app.common.ListScreenFragment
import app.delegates.ServiceDelegate
import app.fragment.ToolbarConfig
import app.loading.LoadingBox
import app.paging.FragmentOwnerProvider
import app.paging.ViewModelStoreProducer
import app.paging.createViewModelFactory
import app.services.ScreenNavigator
import captcha.ProfileRouter
import profiles.layouts.ProfileItemLayout
import resources.R
import ru.dalmenix.search2.activities.call.WebRtcController
import ru.dalmenix.search2.data.CallPermissionWithProfileData
import ru.dalmenix.search2.data.enums.CallPermissionsDirectionType
import ru.dalmenix.search2.data.enums.CallPermissionsListType
import components.profiles.ProfileName
import ui.layout.FragmentLayout

class CallPermissionsFragment : ListScreenFragment<CallPermissionWithProfileData>() {
    /**
     * Lazy, so the arguments are read on first use rather than at construction. The view model
     * factory, toolbar and rows all share this one value.
     */
    private val listType: CallPermissionsListType by lazy {
        readListType()
    }
    /**
     * The factory runs only when the store holds no instance yet, so the list type and direction
     * are fixed when the view model is first created.
     */
    private val viewModel: CallPermissionsViewModel by createViewModelLazy(
        CallPermissionsViewModel::class,
        ViewModelStoreProducer(FragmentOwnerProvider(this)),
        factoryProducer = {
            createViewModelFactory {
                CallPermissionsViewModel(requireActivity().application, listType, CallPermissionsDirectionType.In)
            }
        }
    )
    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)
    private val webRtcController by ServiceDelegate(WebRtcController::class.java)

    /**
     * Requires the fragment to be created through newInstance; if the arguments or the key are
     * missing, this throws instead of returning a default.
     */
    private fun readListType(): CallPermissionsListType =
        requireArguments().getSerializable(TYPE_ARG) as CallPermissionsListType

    companion object Factory {
        private const val TYPE_ARG = "TYPE_ARG"

        fun newInstance(listType: CallPermissionsListType): CallPermissionsFragment {
            val fragment = CallPermissionsFragment()
            // bundleOf stores the enum as a Serializable, which readListType reads back with
            // getSerializable under the same key.
            fragment.arguments = bundleOf(TYPE_ARG to listType)
            return fragment
        }
    }

    override fun createToolbarConfig(layoutInflater: LayoutInflater): ToolbarConfig {
        // Inflated with no parent, so the view gets no parent layout params; only the Forbid list
        // gets a title, and Allow shows empty text.
        val title = (layoutInflater.inflate(R.layout.toolbar_title_text, null) as TextView).apply {
            text = if (listType == CallPermissionsListType.Forbid) context.getString(R.string.calls_blacklist) else ""
        }
        return ToolbarConfig(content = title)
    }

    @Composable
    override fun Content() {
        FragmentLayout(viewModel) {
            DrawList(
                items = viewModel.permissionsPager.items,
                isFetching = viewModel.permissionsPager.isLoading,
                isNoData = viewModel.permissionsPager.isNoItems,
                emptyData = when (listType) {
                    CallPermissionsListType.Allow -> EmptyData(
                        imageId = R.drawable.call_permissions_allow_empty_image,
                        messageId = R.string.call_permissions_allow_empty
                    )
                    CallPermissionsListType.Forbid -> EmptyData(
                        imageId = R.drawable.call_permissions_forbid_empty_image,
                        messageId = R.string.call_permissions_forbid_empty,
                    )
                },
            )

            // This flag is the view model's own and is separate from the pager's isLoading passed
            // to DrawList.
            if (viewModel.loading) {
                LoadingBox()
            }
        }
    }

    override fun onCheckAppend() {
        // Skipping while a page is loading keeps repeated end-of-list checks from queuing
        // duplicate requests.
        if(!viewModel.permissionsPager.isLoading) {
            viewModel.loadMore()
        }
    }

    /**
     * Unlike onCheckAppend, refresh is not gated on the pager's loading state.
     */
    override fun onListRefresh() {
        viewModel.refresh()
    }

    @Composable
    override fun ListItem(index: Int, data: CallPermissionWithProfileData) {
        // Row data from the profile, with two display flags switched off
        val layoutData = ProfileVo().fromProfileData(data.profileData)
            .copy(lastVisitTime = null)
        // Runs inside the ProfileRouter scope, so startObservingFragment resolves against that
        // object.
        val onProfileClick: () -> Unit = {
            with(ProfileRouter) { startObservingFragment(data.profileData.id) }
        }
        ProfileItemLayout(
            data = layoutData,
            titleContent = { ProfileName(data = it, showOnline = false) },
            rowContent = {
                when (listType) {
                    CallPermissionsListType.Allow -> {
                        // The call button is hidden if either flag is set; for example, isIgnored
                        // false and isBlocked true means no button.
                        if (!data.profileData.profileInfo.isIgnored && !data.profileData.profileInfo.isBlocked) {
                            IconButton(
                                onClick = { transitionManager.openCall(requireActivity(), data.profileData.id, false) },
                            ) {
                                Icon(Icons.Filled.Call, contentDescription = null)
                            }
                        }
                    }

                    CallPermissionsListType.Forbid -> {
                        IconButton(
                            onClick = { viewModel.removePermission(it.id) },
                        ) {
                            Icon(Icons.Filled.Delete, contentDescription = null)
                        }
                    }
                }
            },
            onClick = onProfileClick,
        )
    }
}
