/*
 * Deletes a text block when backspace is pressed in its empty field, by reporting the holder's
 * current adapter position to the listener.
 */
package st

import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PostDeleteKeyListener(
    val holder: TextPostViewHolder,
    val listener: PostEditAdapter.PostEditListener,
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        val position = holder.adapterPosition

        // Only ACTION_DOWN counts, so one key press removes one block and the matching key-up does
        // nothing.
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN && holder.editText.text.isEmpty() && position != RecyclerView.NO_POSITION) {
            listener.onDeleteItem(position)
        }

        // Returns false, so the event is never consumed and the EditText still handles the key.
        return false
    }
}
