package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A user's city beside the name in a list row or profile header.
 */
class UserCityView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
