package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

/**
 * A user's name in a list row or profile header (item_dialog, user_profile_part, item_profile_day).
 */
class UserNameView(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs)
