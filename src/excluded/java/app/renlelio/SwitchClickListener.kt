package app.renlelio

import android.view.View
import ru.dalmenix.search2.widgets.menuframe.TaborMenuFrame

/**
 * Type 0 casts the target to RenleLioFragment and opens notifications. Any other type fades out
 * a TaborMenuFrame target.
 */
class SwitchClickListener(private val type: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> { val fragment = target as RenleLioFragment; with(fragment) { transition.openNotifications(requireActivity()) } }
            else -> { val menuFrame = target as TaborMenuFrame; menuFrame.fadeOut() }
        }
    }
}
