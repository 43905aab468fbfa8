package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The frame of a full-screen viewer that its screen closes by a swipe.
 */
class SwipeBackWidget(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
