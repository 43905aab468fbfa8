/*
 * View holder for one editable text block. It inflates the row and attaches a text watcher and a
 * delete-key listener once, at creation; on bind it fills the field from its TextPostItem. The
 * listeners stay for the holder's whole life, so they look up the current position each time they
 * fire.
 */
package st

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import ru.dalmenix.search.R
import ru.dalmenix.search2.activities.feeds.edit.EditPostActivity

class TextPostViewHolder(
    parent: ViewGroup,
    callback: EditPostActivity,
    val adapterRef: PostEditAdapter,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_edit_post_text, parent, false),
) {

    val editText: EditText = itemView.findViewById(R.id.editText)

    init {
        editText.addTextChangedListener(PostTextWatcher(this, callback))
        editText.setOnKeyListener(PostDeleteKeyListener(this, callback))
    }

    fun bind(item: PostEditAdapter.TextPostItem) {
        // the hint is shown only when the first item is the single text item
        val textCount = adapterRef.items.count { it is PostEditAdapter.TextPostItem }
        if (textCount == 1 && adapterPosition == 0) {
            editText.setHint(R.string.create_post_enter_text_hint)
        } else {
            editText.hint = null
        }
        // setText fires the attached watcher, which writes the same text back into the item and
        // calls onItemsChanged.
        editText.setText(item.text)
        // Puts the cursor after the last character.
        editText.setSelection(editText.text.length)
    }
}
