/*
 * Runs one of two actions chosen by kind. When kind is 0, target is called as a dismiss handler
 * with Back; any other value sets VipComposableHolder.content on target's composeView.
 */
package app.sheet

import services.VipFragment
import app.vip2.VipComposableHolder

class SwitchableAction(
    private val kind: Int,
    private val target: Any
): Function0<Unit> {
    override fun invoke() = when(kind) {
        0 -> (target as Function2<DragTarget, Function0<Unit>?, Unit>).invoke(DragTarget.Back, null)
        else -> (target as VipFragment).composeView.setContent(VipComposableHolder.content)
    }
}
