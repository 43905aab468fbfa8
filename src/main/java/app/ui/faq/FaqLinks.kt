package app.ui.faq

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

/**
 * Makes the first occurrence of each link text in the shown text a link that runs its action; a
 * text that doesn't occur is skipped. A null list leaves the text as it is.
 */
fun TextView.makeLinks(links: List<Pair<String, () -> Unit>>?) {
    if (links.isNullOrEmpty()) return
    val spannable = SpannableString(text)
    for ((linkText, action) in links) {
        val start = spannable.indexOf(linkText)
        if (linkText.isEmpty() || start < 0) continue
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action()
        }, start, start + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    movementMethod = LinkMovementMethod.getInstance()
    setText(spannable, TextView.BufferType.SPANNABLE)
}
