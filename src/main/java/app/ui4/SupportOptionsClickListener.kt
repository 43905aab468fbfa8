/*
 * On click, shows a two-item dialog to either copy the support email or write to it, each item
 * running a runnable that uses this listener's context.
 */
package app.ui4

import android.content.Context
import android.view.View
import animation.DialogItemBuilder
import ru.dalmenix.search.R

class SupportOptionsClickListener(val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        val builder =
            DialogItemBuilder(
                context
            )
        builder.addItem(CopySupportEmailRunnable(this), R.string.faq_email_support_copy)
        builder.addItem(SendSupportEmailRunnable(this), R.string.faq_email_support_write)
        builder.createDialog().show()
    }
}
