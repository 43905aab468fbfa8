/*
 * Copies the support email address to the system clipboard as plain text, then shows a short
 * confirmation toast, all through the context of the given SupportOptionsClickListener.
 */
package app.ui4

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import ru.dalmenix.search.R

class CopySupportEmailRunnable(val clickListener: SupportOptionsClickListener) : Runnable {
    override fun run() {
        val supportEmail =
            clickListener.context.getString(R.string.faq_email_support_email)

        val clipboard =
            clickListener.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (clipboard != null) {
            clipboard.setPrimaryClip(ClipData.newPlainText("", supportEmail))
        }

        Toast.makeText(
            clickListener.context,
            clickListener.context.getString(R.string.faq_email_support_copy_complete),
            Toast.LENGTH_SHORT
        ).show()
    }
}
