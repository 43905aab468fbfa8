/*
 * Shows a dialog that explains private posts on click: a TaborAlertDialog with the private-post
 * title and a body inflated from view_create_post_info_private, padded by 11.
 */
package app.feeds.create2

import android.view.LayoutInflater
import android.view.View
import app.dialog.TaborAlertDialog
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.create.type.SelectPostTypeActivity

class PrivatePostInfoClickListener(private val activity: SelectPostTypeActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        TaborAlertDialog(activity).apply {
            setTitleText(activity.getString(R.string.select_post_type_to_private))
            // Inflated with no parent, so attributes that need a parent are ignored and the dialog
            // decides the layout.
            setBodyContent(LayoutInflater.from(context).inflate(R.layout.view_create_post_info_private, null))
            setBodyPadding(11)
            show()
        }
    }
}
