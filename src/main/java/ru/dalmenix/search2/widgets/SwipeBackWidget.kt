package ru.dalmenix.search2.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The frame of a full-screen viewer that its screen closes by a swipe.
 */
class SwipeBackWidget(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var onSwipeBack: (() -> Unit)? = null
    private var downY = 0f
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /** [listener] runs when a vertical drag over the frame ends past a quarter of its height. */
    fun setOnSwipeBackListener(listener: () -> Unit) {
        onSwipeBack = listener
    }

    // A vertical drag is taken from the child; taps and sideways moves stay with it.
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) downY = ev.y
        return onSwipeBack != null && ev.actionMasked == MotionEvent.ACTION_MOVE && Math.abs(ev.y - downY) > touchSlop
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_UP -> if (Math.abs(ev.y - downY) > height / 4) onSwipeBack?.invoke()
        }
        return onSwipeBack != null
    }
}
