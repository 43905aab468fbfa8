/*
 * Routes a one-argument callback by type code: 0 shows the first heart price on a fragment's cost
 * label, skipping null or empty prices; other codes place a layout item at (0, 0).
 */
package app.renlelio

import layout.LayoutItem
import ru.dalmenix.search2.data.PricesData

class PricesFunction1(private val type: Int, private val target: Any) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> { val fragment = target as RenleLioFragment; val prices = p1 as PricesData? ?: return; if (prices.heart.isNotEmpty()) fragment.binding.costLayout.costText.text = prices.heart[0].cost.toString() }
            else -> { val value = target as LayoutItem; LayoutItem.Placement.place(p1 as LayoutItem.Placement, value, 0, 0) }
        }
    }
}
