/*
 * A text watcher that acts after each edit to a focused field. It moves focus to the next view to
 * the right, or fires the Done editor action on the field when no such view exists.
 */
package animation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText

class FocusAdvanceWatcher(private val editText: EditText) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // Only edits made while the field has focus move focus on, so text set on an unfocused
        // field leaves focus alone.
        if (editText.isFocused) {
            val next = editText.focusSearch(View.FOCUS_RIGHT)
            if (next != null) {
                next.requestFocus()
            } else {
                val editorAction = EditorInfo.IME_ACTION_DONE
                editText.onEditorAction(editorAction)
            }
        }
    }
}
