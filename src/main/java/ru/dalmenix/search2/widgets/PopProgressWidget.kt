/*
 * Extends PopWidget and, on construction, inflates the progress layout and adds it as a child.
 */
package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import ru.dalmenix.search.R

class PopProgressWidget(context: Context, attributeSet: AttributeSet? = null) : PopWidget(context, attributeSet) {

    init {
        addView(LayoutInflater.from(context).inflate(R.layout.widget_pop_progress, null))
    }
}
