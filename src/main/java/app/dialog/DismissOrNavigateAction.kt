package app.dialog

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * The fragment a pending toolbar action navigates from, held weakly so that the action does not
 * keep it alive. kind tells which navigation the action takes (2: the dialog list).
 */
class DismissOrNavigateAction(val kind: Int, val target: WeakReference<out Fragment>)
