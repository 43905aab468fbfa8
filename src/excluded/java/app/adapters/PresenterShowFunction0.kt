/*
 * Kinds 0 and 1 forward to tq3.K2 and tq3.O4. Any other kind opens FAQ sections through the
 * RegistrationPhoneFragment's transitionManager, with its required activity and a null second
 * argument.
 */
package app.adapters

import yads.tq3

class PresenterShowFunction0(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> tq3.K2(target as tq3)
        1 -> tq3.O4(target as tq3)
        else -> {
            val c = target as registration.RegistrationPhoneFragment
            run {
                val y = c.transitionManager
                val z = c.requireActivity()
                y.openFaqSections(z, null)
                Unit
            }
        }
    }
}
