/*
 * Edits one TextItem: each text change is written into the adapter's list through
 * adapterItemsProvider and the whole list goes to onTextItemsChanged, while Backspace in an empty
 * field reports the row's position to onEmptyItemBackspace. bind decides whether the field shows
 * the placeholder hint.
 */
package app.feed3

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes2
import resources.ResourceIds3
import resources.StringRes

class InputViewHolder(
    parent: ViewGroup,
    callback: FeedAdapter.Callback2,
    private val adapterItemsProvider: () -> ArrayList<Any>
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(LayoutRes2.itemFeedInput, parent, false)
) {

    private val editText = itemView.findViewById<EditText>(ResourceIds3.vTextEdit)

    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // NO_POSITION means the holder is not tied to a row, so there is nothing to update;
            // otherwise the row must be a TextItem or the cast throws.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            val item = adapterItemsProvider.invoke()[adapterPosition] as FeedAdapter.TextItem
            item.text = s.toString()
            callback.onTextItemsChanged(adapterItemsProvider.invoke())
        }

        override fun beforeTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit
        override fun afterTextChanged(text: Editable?) = Unit
    }

    init {
        editText.addTextChangedListener(textWatcher)
        editText.setOnKeyListener { v, keyCode, event -> onKeyPressed(this, callback, v, keyCode, event) }
    }

    fun bind(item: FeedAdapter.TextItem) {
        val inputItems = adapterItemsProvider.invoke().filterIsInstance<FeedAdapter.TextItem>()
        val counterIsPresented = adapterItemsProvider.invoke().any { it is FeedAdapter.CounterItem }

        // The hint shows only for the sole text item placed right after the counter, or first when
        // there is no counter. Example: [CounterItem, TextItem] gives position 1 and a hint; a
        // second TextItem removes it.
        if (inputItems.size == 1 && adapterPosition == if (counterIsPresented) 1 else 0) {
            editText.setHint(StringRes.png_feed_adding_post_text_hint)
        } else {
            editText.hint = null
        }
        // setText also fires the watcher, which writes the same text back into the item and
        // reports the list.
        editText.setText(item.text)
        editText.setSelection(editText.text.length)
    }

    fun focusEditText() {
        editText.requestFocus()
    }

    private fun onKeyPressed(
        vh: InputViewHolder,
        callback: FeedAdapter.Callback2,
        v: View?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL && event?.action == KeyEvent.ACTION_DOWN && vh.editText.text.isEmpty() && vh.adapterPosition != RecyclerView.NO_POSITION) {
            callback.onEmptyItemBackspace(vh.adapterPosition)
        }
        // Returning false leaves the key event unconsumed, so the EditText still handles it.
        return false
    }
}
