/*
 * Maps an argument onto its target by kind. Kind 0 wraps a String in Action.TextChanged and
 * dispatches it; any other kind passes a q74 with the target to b_2.a.
 */
package app.velsavik.ui

import com.monetization.ads.mediation.appopenad.b_2
import ru.dalmenix.search2.features.profile_day.VelsaVikViewModel
import yads.q74

class DispatchAdapter(
    val kind: Int,
    val target: Any,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { @Suppress("UNCHECKED_CAST") (target as (VelsaVikViewModel.Action) -> Unit)(VelsaVikViewModel.Action.TextChanged(p1 as String)); Unit }
        else -> b_2.a(target as b_2, p1 as q74)
    }
}
