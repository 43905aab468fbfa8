package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * The kit's pull-to-refresh frame around a list; its screen sets the refresh listener.
 */
class SwipeRefreshWidget(context: Context, attrs: AttributeSet? = null) : SwipeRefreshLayout(context, attrs)
