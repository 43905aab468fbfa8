package binding

import android.view.View
import androidx.viewbinding.ViewBinding
import ru.dalmenix.search2.widgets.ConnectionLostView

/**
 * View binding for the connection-lost view of ApplicationActivity's layouts.
 */
class ConnectionLayoutBinding(
    val rootView: ConnectionLostView,
    val connectionView: ConnectionLostView
) : ViewBinding {

    override fun getRoot(): View = rootView
}
