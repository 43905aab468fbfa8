package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * The picture behind a user's profile header.
 */
class UserBackgroundView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)
