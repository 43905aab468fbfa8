/*
 * Bundles a numeric kind with an untyped value so one function object can serve as several
 * different callbacks. invoke casts value to the type that kind expects and runs it, so a
 * mismatched pair fails at the cast with ClassCastException.
 */
package app.billing

import androidx.fragment.app.Fragment
import billing.RefillSmsFragment
import app.billing.state.CardIntent
import app.settings.SettingsMainMenuFragment
import yads.gf0
import yads.nq0

class ActionLambda(
    val kind: Int,
    val value: Any,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val parent = value as (CardIntent) -> Unit
                parent(CardIntent.Clear)
                return Unit
            }
            1 -> {
                val parent = value as () -> Unit
                parent()
                return true
            }
            2 -> {
                val parent = value as SettingsMainMenuFragment
                parent.showFragment("Gender", true)
                return Unit
            }
            3 -> {
                return gf0.d(value as gf0)
            }
            4 -> {
                return nq0.F(value as nq0)
            }
            else -> {
                // Any kind outside 0 to 4 lands here, and requireParentFragment throws if the
                // fragment has no parent.
                val fragment: Fragment = value as RefillSmsFragment
                val host = fragment.requireParentFragment()
                return host
            }
        }
    }
}
