package ru.dalmenix.search2.widgets

import android.view.View
import android.widget.AdapterView

/**
 * Passes the spinner's selection to the widget's listener, unless the selection came from code.
 */
internal class SelectItemSelectedListener(private val widget: SelectWidget) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (!SelectWidget.peekSkipSelectListener(widget)) {
            widget.selectListener.onSelected(position)
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
