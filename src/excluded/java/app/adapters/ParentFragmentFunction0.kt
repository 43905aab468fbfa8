/*
 * Kind 0 returns tq3.r5 of the target. Any other kind returns the CloudsRefillPlansFragment's
 * grandparent fragment; requireParentFragment throws IllegalStateException if either level has no
 * parent.
 */
package app.adapters

import billing.CloudsRefillPlansFragment
import yads.tq3

class ParentFragmentFunction0(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any = when (kind) {
        0 -> tq3.r5(target as tq3)
        else -> {
            val u = target as CloudsRefillPlansFragment
            run {
                u.requireParentFragment().requireParentFragment()
            }
        }
    }

}
