/*
 * Opens an app chooser for a mailto: intent to the support address through the listener's context;
 * any exception while building or starting it is dropped, so the click then does nothing visible.
 */
package app.ui4

import android.content.Intent
import android.net.Uri
import ru.dalmenix.search.R

class SendSupportEmailRunnable(val clickListener: SupportOptionsClickListener) : Runnable {
    override fun run() {
        try {
            val supportEmail =
                clickListener.context.getString(R.string.faq_email_support_email)

            val emailIntent = Intent(Intent.ACTION_SENDTO)
            emailIntent.data = Uri.parse("mailto:$supportEmail")
            // The chooser title is the same support address string.
            val intentTitle =
                clickListener.context.getString(R.string.faq_email_support_email)
            val intentChooserIntent = Intent.createChooser(emailIntent, intentTitle)
            clickListener.context.startActivity(intentChooserIntent)
        } catch (ignored: Exception) {
        }
    }
}
