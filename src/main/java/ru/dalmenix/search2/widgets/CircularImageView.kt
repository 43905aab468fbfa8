package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

/**
 * A small round picture, such as the face of the user who reacted to a message.
 */
class CircularImageView(context: Context, attrs: AttributeSet? = null) : ImageView(context, attrs)
