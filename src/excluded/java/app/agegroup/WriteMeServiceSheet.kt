/*
 * Shows an information dialog for the write-me service, with a title, description and picture.
 * Both the close action and the done button call onDismiss, so either way of leaving simply closes
 * it.
 */
package app.agegroup

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialog.TaborDialog
import app.dialog2.DialogData2
import app.dialog2.DialogState
import ru.dalmenix.search.R

@Composable
fun WriteMeServiceSheet(
    onDismiss: () -> Unit
) {
    TaborDialog(
        DialogState.InfoState(
            DialogData2(
                title = stringResource(R.string.services_write_me_title),
                message = stringResource(R.string.service_write_me_description),
                pictureId = R.drawable.pic_service_write_me,
                closeAction = onDismiss,
                doneEnabled = true,
                doneLabel = stringResource(R.string.base_i_saw),
                doneAction = onDismiss
            )
        ),
        false
    )
}
