package application

import android.view.View
import app.fragment.ToolBarAction

/**
 * Runs the action of a toolbar button that ApplicationActivity built from a ToolBarAction.
 */
class ToolbarActionClickListener(private val action: ToolBarAction) : View.OnClickListener {
    override fun onClick(v: View) {
        action.func()
    }
}
