/*
 * Holds the views of the fullscreen layout that ApplicationActivity works with: the drawer, the
 * toolbar parts, the calling and connection views, and the progress, overlay and status bar
 * frames. Its fields match StaticLayoutBinding one for one, so the same activity code can run
 * against either layout. It keeps no state beyond the references passed in.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import binding.ConnectionLayoutBinding
import binding.ConnectionViewportBinding
import ru.dalmenix.search2.widgets.CallingView
import ru.dalmenix.search2.widgets.PopProgressWidget
import ru.dalmenix.search2.widgets.RemoveProfileWidget
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * View binding for activity_app_fullscreen: the layout ApplicationActivity uses for fullscreen fragments.
 */
class FullscreenLayoutBinding(
    val rootView: FrameLayout,
    val callingView: CallingView,
    val callButton: FrameLayout,
    val connectionLayout: ConnectionLayoutBinding,
    val connectionViewportLayout: ConnectionViewportBinding,
    val drawerLayout: DrawerLayout,
    val progress: PopProgressWidget,
    val header: FrameLayout,
    val menuFrame: TaborMenuFrame,
    val overlayLayout: FrameLayout,
    val removeProfileView: RemoveProfileWidget,
    val toolBarActions: LinearLayout,
    val toolBarContent: FrameLayout,
    val toolBarMenuOrBackView: ImageView,
    val toolbarBottomContent: FrameLayout,
    val toolbarContainer: FrameLayout,
    val statusBar: FrameLayout
) : ViewBinding {

    /**
     * Narrows ViewBinding's View return type to FrameLayout, so callers get the root's type
     * without a cast.
     */
    override fun getRoot(): FrameLayout = rootView
}
