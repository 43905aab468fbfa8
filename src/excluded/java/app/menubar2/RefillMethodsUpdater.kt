/*
 * Puts three unrelated actions behind one function object, chosen by kind, and reads the two
 * captured values and the call argument as different types in each case. Kind 0 forwards a
 * modifier, a profile label and a click callback to o0_2.c, and kind 1 forwards to g82.b. Any
 * other kind rebuilds a billing fragment's refill tabs from the enabled refill types, then either
 * restores a tab choice or clears every child fragment.
 */
package app.menubar2

import app.flow.o0_2
import android.view.View
import g2.h_2
import app.billing.ui.PlanState
import p3.m_2
import ru.dalmenix.search2.data.enums.RefillType
import app.hashing.UserProfile2
import billing.BillingRefillFragment
import yads.g82
import yads.zo1

class RefillMethodsUpdater(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // A cast throws ClassCastException if first, second or arg does not have the type that the
        // chosen kind expects.
        return when (kind) {
            0 -> {
                val profile = first as UserProfile2
                val onClick = second as Function0<Unit>
                val modifier = arg as h_2
                o0_2.c(modifier, false, profile.label, m_2(5), onClick, 9)
            }
            1 -> g82.b(first as g82, second as zo1, arg as Boolean)
            else -> {
                val fragment = first as BillingRefillFragment
                val selectedTab = fragment.selectedTab
                // In this branch second is a fallback tab and arg is the list of enabled refill
                // types. A null list counts as empty and yields no tabs.
                var tab = second as PlanState?
                val enabledTypes = arg as List<RefillType>?
                val planStates = RefillType.entries
                    .filter { type -> (enabledTypes ?: emptyList()).contains(type) }
                    .map { type ->
                        when (type) {
                            // CARD becomes either CardMir or Card depending on the fragment's
                            // flag, so only one of the two can be offered.
                            RefillType.CARD -> if (fragment.cardMirEnabled.value) PlanState.CardMir else PlanState.Card
                            RefillType.MOBILE -> PlanState.Mobile
                            RefillType.SMS -> PlanState.Sms
                            RefillType.GOOGLE -> PlanState.Google
                        }
                    }
                    .toSet()
                // Filtering PlanState.entries keeps the tabs in PlanState declaration order,
                // whatever the order of enabledTypes.
                fragment.tabsState.value = PlanState.entries.filter { planState -> planStates.contains(planState) }
                val binding = fragment.binding
                if (binding != null) {
                    // The tab bar is shown only when more than one tab is offered, and this step
                    // is skipped while the binding is null.
                    binding.tabLayout.visibility = if (fragment.tabs.size > 1) View.VISIBLE else View.GONE
                }
                val prefs = fragment.sharedDataService.loadData(BillingRefillFragment.BillingPrefs::class.java)
                    ?: BillingRefillFragment.BillingPrefs(null)
                // The tab is taken from the current selection first, then the passed tab, then the
                // last tab saved in preferences.
                tab = selectedTab.value ?: tab ?: prefs.lastTab
                // Keep the chosen tab only while it is still offered, otherwise fall back to the first one
                tab = tab?.takeIf { fragment.tabs.contains(it) } ?: fragment.tabs.firstOrNull()
                if (tab != null) {
                    fragment.selectTab(tab)
                } else {
                    // No tabs left: clear the selection and drop every child fragment
                    selectedTab.value = null
                    val childFragmentManager = fragment.childFragmentManager
                    val transaction = androidx.fragment.app.a_2(childFragmentManager)
                    // Each child listed by the manager is passed to the transaction's n, and k is
                    // called once after the loop.
                    for (child in fragment.childFragmentManager.c.f()) {
                        transaction.n(child)
                    }
                    transaction.k()
                }
                // Yields Unit so that this branch, like the others, returns a value.
                Unit
            }
        }
    }
}
