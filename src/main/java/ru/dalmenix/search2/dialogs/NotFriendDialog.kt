/*
 * Shows a transparent Compose dialog with a title, optional details, a close button and an
 * add-to-friends action for one user. The companion's create packs its arguments into a Bundle,
 * and the properties below read them back lazily, so they survive the fragment being recreated.
 * Taps on the add action go to a ProfileViewModel built for that user id. That view model's retry
 * event shows a toast and closes the dialog, while its error event shows an error for this
 * fragment.
 */
package ru.dalmenix.search2.dialogs

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.res.stringResource
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.base.DialogVO
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import app.delegates.ServiceDelegate
import app.profile.ProfileViewModel
import resources.DialogImageRes
import resources.ResourceIds
import ru.dalmenix.search2.activities.UserViewModelFactory
import app.services.ScreenNavigator
import app.theme.AppTheme

class NotFriendDialog : ComposeTransparentDialogFragmentBridge() {

    private val transitionManager by ServiceDelegate(ScreenNavigator::class.java)

    /**
     * The factory reads userId, so the arguments must already be set when the view model is first
     * used; create sets them before the dialog is ever shown.
     */
    private val viewModel: ProfileViewModel by viewModels {
        UserViewModelFactory(requireActivity().application, userId)
    }

    private val userId: Long by lazy { requireArguments().getLong(USER_ID_ARG) }
    /**
     * The !! throws if the Bundle has no header; create always stores one, as it does for the
     * title.
     */
    private val header: String by lazy { requireArguments().getString(HEADER_ARG)!! }
    private val title: String by lazy { requireArguments().getString(TITLE_ARG)!! }
    private val details: String? by lazy { requireArguments().getString(DETAILS_ARG) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.retryEvent.observe(this) {
            transitionManager.showFragmentToast(this, getString(ResourceIds.id2131887476))
            dismiss()
        }
        viewModel.errorEvent.observe(this) {
            transitionManager.showFragmentTaborError(this, it)
        }
    }

    @Composable
    override fun DrawDialog() {
        AppTheme {
            val dialog = DialogVO(
                title = title,
                message = details,
                pictureId = DialogImageRes.IC_DIALOG_CLOSE_MALE,
                closeAction = ::dismiss,
                extLabel = stringResource(ResourceIds.id2131886264),
                extAction = ::dismiss
            )
            // Starts as true, so the add action is enabled until the view model posts a value.
            val addFriendEnabled by viewModel.addFriendEnabled.observeAsState(true)
            ModernDialogSurface(InfoDialogVO(dialog)) {
                // Taps only start loadVipLimits; the outcome comes back through the events
                // observed in onViewCreated.
                dialogActions(
                    enabled = addFriendEnabled,
                    onAddToFriend = viewModel::loadVipLimits
                )
            }
        }
    }

    companion object Factory {
        private const val USER_ID_ARG = "USER_ID_ARG"
        private const val HEADER_ARG = "HEADER_ARG"
        private const val TITLE_ARG = "TITLE_ARG"
        private const val DETAILS_ARG = "DETAILS_ARG"

        /**
         * With details left as null, getString returns null and the dialog shows no message.
         */
        fun create(userId: Long, header: String, title: String, details: String? = null) =
            NotFriendDialog().apply {
                arguments = bundleOf(
                    USER_ID_ARG to userId,
                    HEADER_ARG to header,
                    TITLE_ARG to title,
                    DETAILS_ARG to details
                )
            }
    }
}
