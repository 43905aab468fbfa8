package app.binding

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import ru.dalmenix.search2.widgets.IllImageWithCaptionsView

/**
 * Binding of the VIP benefits page (fragment_vip_benefits, app.vip.VipBenefitsFragment): its
 * Compose content and the error layout that replaces it.
 */
class VipBenefitsBinding(
    val root: FrameLayout,
    val content: ComposeView,
    val errorLayout: IllImageWithCaptionsView,
)
