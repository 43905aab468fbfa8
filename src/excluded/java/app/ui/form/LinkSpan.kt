/*
 * Makes a range of text clickable, sending taps to the link data's onClick callback and drawing
 * the range without an underline.
 */
package app.ui.form

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
    private val linkText: LinkTextPresenter.LinkText
) : ClickableSpan() {
    override fun onClick(widget: View) = linkText.onClick()
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
