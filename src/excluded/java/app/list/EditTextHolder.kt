/*
 * Binds one editable text row of a RecyclerView to a TextItem in a shared item list. Typing writes
 * the new text into the list element at the holder's adapter position and then passes the whole
 * list to the callback. Pressing delete in an empty field asks the callback to remove that row.
 * The list is fetched through the supplier on every use, so the holder works on the adapter's
 * current list.
 */
package app.list

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutRes
import resources.ResourceIds
import resources.StringRes

class EditTextHolder(
    parent: ViewGroup,
    callback: ItemAdapter.Callback,
    private val adapterItems: () -> ArrayList<Any>
) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(LayoutRes.item_text_input, parent,false)) {
    private val editText = itemView.findViewById<EditText>(ResourceIds.text_input)

    private val watcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Skips updates while the holder has no adapter position, since indexing the list with
            // -1 would throw.
            if (adapterPosition == RecyclerView.NO_POSITION)
                return
            (adapterItems()[adapterPosition] as ItemAdapter.TextItem).setText(s.toString())
            callback.onItemsChanged(adapterItems())
        }

        override fun afterTextChanged(s: Editable) {}
    }

    companion object {
        /**
         * Payload value the adapter checks in onBindViewHolder to focus the field instead of
         * rebinding it.
         */
        const val FOCUS = 111

        /**
         * Handles the key events of the EditText: pressing delete in an empty
         * field asks the callback to remove this item.
         *
         * @param view the view that received the key event
         * @param keyCode the code of the pressed key
         * @param event the key event
         */
        private fun handleKey(
            holder: EditTextHolder,
            callback: ItemAdapter.Callback,
            view: View,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN &&
                holder.editText.text.isEmpty() &&
                holder.adapterPosition != RecyclerView.NO_POSITION) {
                callback.onDeleteRequested(holder.adapterPosition)
            }
            // Returns false so the key event still reaches the EditText's own handling, even after
            // a delete request.
            return false
        }
    }

    init {
        editText.addTextChangedListener(watcher)
        editText.setOnKeyListener { view, keyCode, event ->
            handleKey(this, callback, view, keyCode, event)
        }
    }

    fun bind(data: ItemAdapter.TextItem) {
        val count = adapterItems().count {
            it is ItemAdapter.TextItem
        }
        // The post hint shows only when this is the sole text row and sits first, e.g. one
        // TextItem at position 0.
        if (count == 1 && adapterPosition == 0) {
            editText.setHint(StringRes.post_hint)
        } else {
            editText.hint = null
        }
        // The watcher is already attached, so setText also writes this text back into the item and
        // calls onItemsChanged.
        editText.setText(data.getText())

        // set cursor at the end
        editText.setSelection(editText.text.length)
    }

    fun focus() {
        editText.requestFocus()
        (editText.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }
}
