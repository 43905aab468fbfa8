/*
 * Shows a dialog that explains public posts on click, built the same way as the private one but
 * with the public title and view_create_post_info_public.
 */
package app.feeds.create2

import android.view.LayoutInflater
import android.view.View
import app.dialog.TaborAlertDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity

class PublicPostInfoClickListener(private val activity: SelectPostTypeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TaborAlertDialog(activity).apply {
            setTitleText(activity.getString(R.string.select_post_type_to_public))
            // Inflated with no parent, so attributes that need a parent are ignored and the dialog
            // decides the layout.
            setBodyContent(LayoutInflater.from(context).inflate(R.layout.view_create_post_info_public, null))
            setBodyPadding(11)
            show()
        }
    }
}
