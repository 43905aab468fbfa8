/*
 * A zero-argument action chosen by kind. Kind 0 opens the VIP screen and then dismisses the
 * dialog. The other kinds pass the target to static helpers.
 */
package app.dialog

import yads.tq3
import yads.wq0

internal class DismissAction2(private val kind: Int, private val target: Any?) : Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> (target as DismissibleDialogFragment).run {
            transitionManager.openVip(requireActivity(), false)
            dismiss()
        }

        1 -> tq3.E8(target as tq3)

        else -> wq0.g(target as wq0)
    }
}
