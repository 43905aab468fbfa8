package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The body of a voice message in a chat bubble.
 */
class VoiceMessageWidget(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
