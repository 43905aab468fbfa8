/*
 * Kind 0 passes the target and an Int to c62.a. Any other kind replaces all items in a
 * FenbefenRatingFragment's adapter with the given list.
 */
package app.adapters

import yads.c62
import yads.m62

class ListAdapterUpdater(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> c62.a(target as m62, p1 as Int)
        else -> {
            val c = target as app.dramevia.FenbefenRatingFragment
            val newList = p1 as List<*>?
            run {
                // A null list counts as empty, so the adapter is left cleared.
                val newList1 = newList ?: emptyList<Any>()
                val adapter = c.mAdapter
                adapter.items.clear()
                adapter.notifyDataSetChanged()
                val g1 = c.mAdapter

                // Because the items were just cleared, oldSize is 0 when mAdapter returns the same
                // adapter, so the new items start at the top.
                val oldSize = g1.items.size
                g1.items.addAll(newList1)
                g1.notifyItemInserted(oldSize)
            }
        }
    }

}
