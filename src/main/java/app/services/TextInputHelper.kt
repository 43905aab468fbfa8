package app.services

import android.app.Activity
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import services.hideKeyboard

/**
 * Hides the activity's keyboard when a touch goes down outside every registered view (the text
 * inputs and the buttons that work with them).
 */
class TextInputHelper(private val activity: Activity) {

    private val views = ArrayList<View>()

    fun registerView(view: View) {
        views.add(view)
    }

    /**
     * Returns true when the touch went down outside the registered views and the keyboard was
     * hidden; the touch is not consumed either way.
     */
    fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action != MotionEvent.ACTION_DOWN) return false
        val x = event.rawX.toInt()
        val y = event.rawY.toInt()
        if (views.any { screenRect(it).contains(x, y) }) return false
        activity.hideKeyboard()
        return true
    }

    private fun screenRect(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
