/*
 * Zero-argument callback by type code: 0 returns the fragment's USER_ID_ARG argument, or -1 when
 * arguments or the key are missing; 1 invalidates a scope, 2 delegates to tq3.w6, and others show
 * a menu frame.
 */
package app.renlelio

import menu.MenuFrameOwner
import runtime.ScopeHandle
import yads.tq3

class SwitchFunction0(private val type: Int, private val target: Any) : Function0<Any> {
    override fun invoke(): Any {
        return when (type) {
            0 -> { val fragment = target as RenleLioFragment; fragment.arguments?.getLong("USER_ID_ARG", -1L) ?: -1L }
            1 -> { val scope = target as ScopeHandle; scope.invalidate(); Unit }
            2 -> tq3.w6(target as tq3)
            else -> { val menuFrame = (target as MenuFrameOwner).menuFrame; menuFrame.show(); Unit }
        }
    }
}
