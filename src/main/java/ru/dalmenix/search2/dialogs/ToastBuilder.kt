package ru.dalmenix.search2.dialogs

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import resources.ResourceIds

class ToastBuilder(private val context: Context) {
    var message: String? = ""
    var duration: Int = Toast.LENGTH_LONG
    /**
     * The bottom y offset. -1 is the "not set" marker that keeps the default gravity, so -1 itself
     * cannot be used as an offset.
     */
    var gravity: Int = -1

    fun setText(text: String) = this.also { this.message = text }

    fun setShortDuration() = this.also { duration = Toast.LENGTH_SHORT }

    fun setLongDuration() = this.also { duration = Toast.LENGTH_LONG }

    fun setYOffset(bottomOffset: Int) = this.also { this.gravity = bottomOffset }

    fun build(): Showable {
        // Each build() creates a new Toast, so the builder can be reused.
        val toast = Toast.makeText(context, message, duration).let { styleToast(it) }
        return ToastWrapper(toast)
    }

    private fun styleToast(toast: Toast): Toast {
        // toast.view can be null for text toasts on newer Android. All styling below is then
        // skipped silently.
        toast.view?.setBackgroundResource(ResourceIds.toast_frame)
        // remove margins around the text view
        val messageContainerView: TextView? =
            toast.view?.findViewById(android.R.id.message)
        (messageContainerView?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            leftMargin = 0
            rightMargin = 0
            topMargin = 0
            bottomMargin = 0
        }
        messageContainerView?.includeFontPadding = false
        messageContainerView?.setTextColor(Color.WHITE)
        messageContainerView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        // If offset is set, use it instead of default gravity
        if (gravity != -1) {
            // The offset is measured up from the bottom edge, with no horizontal shift.
            toast.setGravity(Gravity.BOTTOM, 0, gravity)
        }

        return toast
    }

    /**
     * Exposes only show(), keeping the Toast itself out of callers' reach.
     */
    private class ToastWrapper(private val toast: Toast) : Showable {
        override fun show() {
            toast.show()
        }
    }

    interface Showable {
        fun show()
    }
}
