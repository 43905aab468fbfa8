/*
 * Copies every edit of a text block's field into its TextPostItem, then reports the whole list to
 * the listener on each change.
 */
package st

import android.text.Editable
import android.text.TextWatcher
import androidx.recyclerview.widget.RecyclerView

class PostTextWatcher(
    val holder: TextPostViewHolder,
    val listener: PostEditAdapter.PostEditListener,
) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val position = holder.adapterPosition
        // The position is NO_POSITION while the holder is detached or its position is pending, and
        // the edit is not stored then.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        // The cast holds because this watcher is attached only by TextPostViewHolder, whose
        // position maps to a TextPostItem.
        val item = holder.adapterRef.items[position] as PostEditAdapter.TextPostItem
        item.text = s.toString()

        listener.onItemsChanged(holder.adapterRef.items)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun afterTextChanged(s: Editable?) {
        // do nothing
    }
}
