/*
 * Runs one of three unrelated actions behind a single Function1, chosen by index, with captured as
 * the fixed input. Index 0 tags a SemanticsReceiver with a description and role, and index 1
 * rebuilds a fragment's operator tabs from a map and selects the first one. Every other index
 * appends users to an AdsLoadState.State and returns the copied state; the first two return Unit.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.billing.BillingRefillSmsFragment
import app.billing.OperatorTabClickListener
import app.collections.CollectionUtils
import app.collections.ListUtils
import app.search.options.AdsLoadState
import app.semantics.SemanticsProperties
import app.semantics.SemanticsReceiver
import app.placeholder2.StringUtils
import app.placeholder2.StringUtils2
import ru.dalmenix.search.R
import ru.dalmenix.search2.data.fenbefen.SympathyVoteUser
import java.util.Locale

/**
 * Function whose behavior is selected by [index], applied to the [captured] value.
 */
class DispatchLambda(
    val index: Int,
    val captured: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(obj: Any?): Any? {
        // Any index other than 0 and 1, negative ones included, falls to the vote-appending
        // branch.
        when (index) {
            0 -> {
                val description = captured as String
                val data = obj as SemanticsReceiver
                SemanticsProperties.setDescription(data, description)
                SemanticsProperties.setRole(data, 5)
                return Unit
            }

            1 -> {
                val frag = captured as BillingRefillSmsFragment
                val operators = obj as Map<String, *>?
                frag.binding.operatorTabs.removeAllViews()
                // The tabs are cleared and hidden first, so a null map leaves an empty, hidden
                // strip and nothing selected.
                frag.binding.operatorTabs.visibility = View.GONE
                frag.binding.operatorContainer.removeAllViews()
                if (operators != null) {
                    for (key in operators.keys) {
                        val child = LayoutInflater.from(frag.context).inflate(R.layout.fragment_billing_refill_sms_operator_tab_item, null)
                        // The shown name is derived from the key, while the tag and the click
                        // listener keep the full key.
                        val operatorName = StringUtils2.removePrefix(key, "by_")
                        child.findViewById<TextView>(R.id.billingRefillSmsOperatorTabItemName).text = StringUtils.capitalize(operatorName, Locale.getDefault())
                        child.tag = key
                        child.setOnClickListener(OperatorTabClickListener(frag, key))
                        frag.binding.operatorTabs.addView(child)
                        // This is checked again after each tab, so the strip shows only once it
                        // holds at least two tabs; a single operator stays hidden.
                        frag.binding.operatorTabs.visibility = if (frag.binding.operatorTabs.childCount > 1) View.VISIBLE else View.GONE
                    }
                }
                val tabsCount = frag.binding.operatorTabs.childCount
                val firstTab = if (tabsCount > 0) frag.binding.operatorTabs.getChildAt(0) else null
                if (firstTab != null) {
                    // The first tab's tag, the unmodified map key, picks the initial operator.
                    val name = firstTab.tag as String
                    frag.selectOperator(name)
                }
                return Unit
            }

            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = captured as List<SympathyVoteUser>
                val data = obj as AdsLoadState.State
                val votes = CollectionUtils.plus(data.votes, list)
                val ids = ArrayList<Long>(ListUtils.sizeOrDefault(list, 10))
                for (item in list) {
                    ids.add(item.id)
                }
                // copy builds a new state, so data itself is untouched; the users' ids are joined
                // to the old ids in list order.
                return data.copy(
                    votes = votes,
                    ids = CollectionUtils.plus(data.ids, ids),
                )
            }
        }
    }
}
