/*
 * A FrameLayout that tells its parent not to intercept touches each time it is asked to intercept,
 * so gestures stay with nested scrolling children; the intercept decision is still FrameLayout's
 * own.
 */
package ru.dalmenix.search2.utils

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class NestedScrollableHost : FrameLayout {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        // Запретить родителю перехватывать касания.
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(e)
    }
}
