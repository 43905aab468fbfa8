/*
 * Wraps one of three actions as a no-argument function chosen by kind, and payload must have the
 * type that kind expects or the cast throws.
 */
package app.screens

import ru.dalmenix.search2.activities.restorepassword.RestoreCodeCallFragment
import photoviewer.VelsaVikFragment
import photoviewer.PhotoViewerAction

class DispatchFunction0(val kind: Int, val payload: Any?) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // A null payload makes this case do nothing.
            0 -> (payload as (() -> Unit)?)?.invoke()
            1 -> (payload as VelsaVikFragment).viewModel.dispatch(PhotoViewerAction.DeletePhoto)
            else -> (payload as RestoreCodeCallFragment).apply { router.open(requireActivity(), null) }
        }
    }
}
