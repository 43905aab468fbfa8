package app.screens2

import actions.VipMessageAction
import dialogs.DialogData
import files.Attachment
import kotlin.jvm.functions.Function1
import pages.PageFragment
import ru.dalmenix.search.R

/** `kind` 0: a file that failed to upload → an error dialog offering to delete it.
 * Other kinds: stop the refresh state of the target fragment.
 *
 * `kind` and `target` distinguish multiple instances (one class for
 * several single-argument callbacks with different captured variables).
 */
internal class UploadResultHandler(
    private val kind: Int,
    private val target: Any,
) : Function1<Any, Unit> {
    override fun invoke(arg: Any) {
        when (kind) {
            0 -> {
                val owner = target as SupportChatScreen
                val file = arg as Attachment
                val label = file.name
                // Without a file name no dialog is shown, because the name becomes the dialog
                // title.
                if (label != null) {
                    val activity = owner.activity
                    // Deleting goes through the negative button, which runs VipMessageAction kind
                    // 1 on this file.
                    activity.supportViewModel().showDialog(
                        DialogData(
                            message = activity.getString(R.string.edit_uploaded_file_defs_adapter_error_uploading),
                            title = label,
                            negativeButtonText = activity.getString(R.string.edit_uploaded_action_delete),
                            negativeAction = VipMessageAction(1, owner, file),
                        ),
                    )
                }
            }
            else -> {
                // Any kind other than 0 expects a PageFragment target, and any other type throws
                // ClassCastException.
                val fragment = target as PageFragment
                fragment.setRefreshing(false)
            }
        }
    }
}
