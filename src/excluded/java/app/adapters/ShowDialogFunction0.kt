/*
 * Kind 0 forwards to tq3.x7. Any other kind reads the VipBenefitsFragment's view model as a
 * VipViewModel and opens polls through its transitionManager with the fragment's required
 * activity.
 */
package app.adapters

import yads.tq3

class ShowDialogFunction0(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> tq3.x7(target as tq3)
        else -> {
            val q = target as app.vip.VipBenefitsFragment
            run {
                val value = q.viewModelLazy.value as app.vip.VipViewModel
                val z = q.requireActivity()
                value.transitionManager.openPolls(
                    z
                )
                Unit
            }
        }
    }
}
