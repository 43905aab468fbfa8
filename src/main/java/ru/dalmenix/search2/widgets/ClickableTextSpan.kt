package ru.dalmenix.search2.widgets

import android.text.style.ClickableSpan
import android.view.View

/**
 * A span of BB markup text that hands each click on it to onClick.
 */
class ClickableTextSpan(private val onClick: () -> Unit) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick()
    }
}
