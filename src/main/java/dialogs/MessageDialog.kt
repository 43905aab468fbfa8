package dialogs

import android.content.Context
import app.dialog.TaborAlertDialog

/**
 * Shows a plain message in the app's alert dialog.
 */
object MessageDialog {
    fun show(context: Context, message: String) {
        TaborAlertDialog(context).apply {
            setMessage(message)
            show()
        }
    }
}
