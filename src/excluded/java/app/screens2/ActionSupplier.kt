/*
 * Wraps several unrelated actions in one Function0: kind picks a branch, and target is cast to the
 * type that branch needs, so a mismatched pair fails with a ClassCastException when invoked. Most
 * branches return Unit, and kind 2 returns a Boolean.
 */
package app.screens2

import app.billing2.SearchMainFragment
import app.placeholder2.StringUtils2
import app.search.AgeRangeEvents

class ActionSupplier(
    val kind: Int,
    val target: Any
) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val owner = target as app.screens2.ChatScreenState
                val transitionManager = owner.transitionManagerDelegate.getValue(app.screens2.ChatScreenState.delegatedProperties[0]) as app.transition.TransitionManager
                val hostActivity = owner.fragment.requireActivity()
                transitionManager.openFaqSection(hostActivity, app.navigation3.routes.MainRoute(), 0, false, 12)
                return Unit
            }
            1 -> {
                // A null callback is skipped, and Unit is still returned.
                val callback = target as kotlin.jvm.functions.Function0<kotlin.Unit>?
                if (callback != null) {
                    callback.invoke()
                }
                return Unit
            }
            2 -> {
                val promo = target as ru.dalmenix.search2.UserProfile2
                // Yields true when the text has content and false when it is null or empty.
                return !StringUtils2.isNullOrEmpty(promo.text)
            }
            else -> {
                // Every kind other than 0, 1 and 2, negatives included, lands here.
                val owner = target as SearchMainFragment
                val viewModel = owner.getSearchViewModel()
                viewModel.handleAction(AgeRangeEvents.AgeRangeEventsAction.Clear)
                return Unit
            }
        }
    }
}
