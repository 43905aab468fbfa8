package app.adapters

import app.transition.TransitionManager
import ru.dalmenix.search2.features.profile_day.VelsaVikFragment
import yads.tq3

/**
 * Kinds 0 and 1 forward to tq3; any other kind treats target as VelsaVikFragment and opens
 * refill.
 */
class VelsaVikFunction0(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> tq3.P2(target as tq3)
        1 -> tq3.Q4(target as tq3)
        else -> {
            val f = target as VelsaVikFragment
            run {
                f.close()
                // The activity is fetched after close(); requireActivity throws if the fragment is
                // no longer attached.
                val a = f.requireActivity()
                TransitionManager.openRefill(a, "profile_day")
                Unit
            }
        }
    }
}
