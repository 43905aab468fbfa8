package app.services

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Opens and closes the soft keyboard for one text field.
 */
class CityInputController(private val editText: EditText) {

    /** Focuses the field and asks for the keyboard. */
    fun showKeyboard() {
        editText.requestFocus()
        inputMethodManager(editText).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
    }

    fun hideKeyboard() {
        inputMethodManager(editText).hideSoftInputFromWindow(editText.windowToken, 0)
    }

    fun show() = showKeyboard()

    fun hide() = hideKeyboard()

    companion object {
        /** Closes the keyboard of the activity's focused view; does nothing without one. */
        @JvmStatic
        fun hideKeyboard(activity: Activity?) {
            val view = activity?.currentFocus ?: return
            inputMethodManager(view).hideSoftInputFromWindow(view.windowToken, 0)
        }

        private fun inputMethodManager(view: View) =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }
}
