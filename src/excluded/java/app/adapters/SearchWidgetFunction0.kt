/*
 * Kinds 0 and 1 forward to tq3.V3 and tq3.H0. Any other kind returns a SearchOptionsViewModel for
 * SearchScope.SEARCH with a null second argument.
 */
package app.adapters

import app.search.options.SearchOptionsViewModel
import app.search.options.SearchScope
import app.sympathy3.FenbefenFragment
import yads.tq3

class SearchWidgetFunction0(val kind: Int, val target: Any) : Function0<Any?> {
    override fun invoke(): Any = when (kind) {
        0 -> tq3.V3(target as tq3)
        1 -> tq3.H0(target as tq3)
        else -> {
            val u = target as FenbefenFragment
            run {
                val a = SearchScope.SEARCH
                // Each call builds a new model from the FenbefenFragment's application context,
                // not from the fragment's own context.
                val applicationContext = u.requireContext().applicationContext
                SearchOptionsViewModel(a, null, applicationContext)
            }
        }
    }
}
