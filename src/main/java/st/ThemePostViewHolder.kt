/*
 * Shows a post's theme as a read-only row. A tap anywhere on the row goes to
 * EditPostClickListener, built with code 2 and the activity.
 */
package st

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.feeds.create.EditPostClickListener
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class ThemePostViewHolder(parent: ViewGroup, callback: EditPostActivity) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_edit_post_theme, parent, false),
) {

    val themeView: TextView = itemView.findViewById(R.id.tvTheme)

    init {
        // Set once at creation and not tied to the bound item, so a rebound holder keeps the same
        // listener.
        itemView.setOnClickListener(EditPostClickListener(2, callback))
    }

    fun bind(item: PostEditAdapter.ThemePostItem) {
        // A null theme clears the text.
        themeView.text = item.theme
    }
}
