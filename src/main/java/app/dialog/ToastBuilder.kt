/*
 * Builds a Toast with white 16sp text, a custom background and zeroed text margins from the
 * mutable message, duration and gravity fields; call build and then show on the returned handle.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import ru.dalmenix.search.R

class ToastBuilder(val context: Context) {
    var message: String = ""
    var duration: Int = Toast.LENGTH_LONG
    /**
     * -1 means default placement; any other value is used as a y offset from the bottom.
     */
    var gravity: Int = -1

    fun build(): ToastHandle {
        val toast = Toast.makeText(context, message, duration)
        // The safe calls skip all styling when the toast has no view.
        toast.view?.setBackgroundResource(R.drawable.tabor_toast_rect)
        val tv = toast.view?.findViewById<TextView>(android.R.id.message)
        (tv?.layoutParams as? ViewGroup.MarginLayoutParams)?.apply { leftMargin = 0; rightMargin = 0; topMargin = 0; bottomMargin = 0 }
        tv?.includeFontPadding = false
        tv?.setTextColor(Color.WHITE)
        tv?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        // For example, gravity = 100 puts the toast at the bottom, offset 100 pixels upward.
        if (gravity != -1) toast.setGravity(Gravity.BOTTOM, 0, gravity)
        return ToastHandle(toast) }

    class ToastHandle(val toast: Toast) { fun show() = toast.show() }
}
