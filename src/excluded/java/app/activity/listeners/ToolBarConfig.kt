/*
 * Options a fragment can return from createToolBarConfig: the views to place, actions, menu and
 * layout flags, with defaults for each. Only toolbarActions is a var, so it can be replaced on an
 * existing instance.
 */
package app.activity.listeners

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import ru.dalmenix.search2.activities.application.MenuDecl

data class ToolBarConfig(
    val content: View? = null,
    var toolbarActions: List<ToolBarAction>? = null,
    val scrollView: View? = null,
    val menuDecl: MenuDecl? = null,
    val bottomContent: View? = null,
    val overlapTransparentThresholdPx: Int = 100,
    val contentGravity: Int = Gravity.CENTER,
    val contentWidth: Int = ViewGroup.LayoutParams.MATCH_PARENT,
    val backAsClose: Boolean = false,
    val noInternetConnectionViewport: Boolean = false,
    val overlayContent: View? = null,
    val hideShadow: Boolean = false,
)
