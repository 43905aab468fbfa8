package app.feed6

import android.view.View

/**
 * View ids that no layout uses, one new id a call, for views inflated from the same layout more
 * than once.
 */
object IdGenerator {
    fun nextId(): Int = View.generateViewId()
}
