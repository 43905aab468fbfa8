package dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.base.DialogVO
import app.theme.AppTheme
import app.ui.components.DialogVO.InfoDialogVO
import app.ui.components.ModernDialogSurface
import ru.dalmenix.search.R
import ru.dalmenix.search2.dialogs.ComposeTransparentDialogFragmentBridge

/**
 * The dialog of a call to a user who has not answered the caller's request to call yet (call
 * error 104): it only tells so, and both OK and the close button dismiss it.
 */
class CardBrand : ComposeTransparentDialogFragmentBridge() {

    @Composable
    override fun DrawDialog() {
        AppTheme {
            val dialog = DialogVO(
                title = stringResource(R.string.call_base_dialog_header),
                message = stringResource(R.string.call_permission_wait_dialog_message),
                pictureId = R.drawable.pic_dialog_secure,
                closeAction = ::dismiss,
                doneLabel = stringResource(R.string.general_ok),
                doneAction = ::dismiss,
            )
            ModernDialogSurface(InfoDialogVO(dialog))
        }
    }
}
