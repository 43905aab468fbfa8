package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A user's avatar picture in a list row or profile header.
 */
class UserAvatarView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)
