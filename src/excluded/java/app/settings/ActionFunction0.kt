/*
 * Runs one zero-argument action chosen by a kind code. Code 0 reopens the settings main menu's own
 * fragment, codes 1 and 2 call static helpers, and any other code clears a holder's value.
 */
package app.settings

import yads.nq0
import yads.tq3

class ActionFunction0(@JvmField val kind: Int, @JvmField val owner: Any) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val fragment = owner as SettingsMainMenuFragment
                val click = fragment.mainMenu.value
                click.showOwnFragment(fragment.requireActivity(), false)
                Unit
            }
            1 -> nq0.X(owner as nq0)
            2 -> tq3.m5(owner as tq3)
            else -> {
                (owner as p1.f2_2<Any?>).value = null
                Unit
            }
        }
    }
}
