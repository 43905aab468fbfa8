/*
 * Treats a caption click the same way as a press on the restore activity's support button.
 */
package app.restore

import app.ui4.SupportOptionsClickListener
import ru.dalmenix.search2.activities.restorepassword.RestorePasswordActivity
import widgets.ImageCaptionView

class RestorePasswordClickListener(private val activity: RestorePasswordActivity) : ImageCaptionView.CaptionListener {
    override fun onCaptionClick(value: String) {
        val listener = SupportOptionsClickListener(activity)
        // The clicked caption text is not used.
        listener.onClick(activity.binding.supportButton)
    }
}
