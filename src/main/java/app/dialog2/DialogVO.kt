/*
 * Holds a dialog's texts, picture, button labels and callbacks as an immutable value whose
 * defaults let callers set only what differs; withAction builds copies and leaves this unchanged.
 */
package app.dialog2

import ru.dalmenix.search.R
import ru.dalmenix.search2.core_ui.data.DialogType

data class DialogVO(
    val title: String? = null,
    val message: CharSequence? = null,
    val messageAction: ((action: String) -> Unit)? = null,
    val type: DialogType = DialogType.PRIMARY,
    val pictureId: Any? = null,
    val closeLabel: String? = "Отмена",
    val closeAction: (() -> Unit)? = null,
    val doneEnabled: Boolean = true,
    val doneLabel: String? = null,
    val doneIconRes: Int? = R.drawable.ic_refresh_sm_white,
    val doneAction: (() -> Unit)? = null,
    val extLabel: String? = null,
    val extAction: (() -> Unit)? = null,
    val extTonal: Boolean = true
) {
    // Makes the close action, and the done and extra actions where present, also run [action].
    fun withAction(action: () -> Unit): DialogVO {
        // Close is wrapped even when closeAction is null, so the shared action runs on dismissal
        // either way.
        var res: DialogVO = this@DialogVO.copy(
            closeAction = { action(); this@DialogVO.closeAction?.invoke() }
        )
        if (this@DialogVO.doneAction != null) {
            // Each wrapper reads the callback from this rather than res, so it calls the unwrapped
            // one, after action.
            res = res.copy(doneAction = { action(); this@DialogVO.doneAction?.invoke() })
        }
        if (this@DialogVO.extAction != null) {
            res = res.copy(extAction = { action(); this@DialogVO.extAction?.invoke() })
        }
        return res
    }
}
