/*
 * Shows an error message in a TextView: refresh hides the view when text is null, and otherwise
 * sets the text and shows the view.
 */
package ui.binders

import android.widget.TextView
import contracts.ErrorView
import views.hide
import views.show

/**
 * Реализация [ErrorView]
 */
class TextViewBinder(private val textView: TextView) : ErrorView {

    /**
     * Assigning this does not touch the view until refresh is called.
     */
    override var text: String? = null

    override fun refresh() {
        val text = this.text
        if (text == null) {
            hide(textView)
        } else {
            textView.text = text
            show(textView)
        }
    }

}
