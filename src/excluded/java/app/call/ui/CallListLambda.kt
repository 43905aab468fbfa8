/*
 * Runs one of three unrelated actions chosen by kind, casting delegate and the argument to the
 * types that branch expects, so a mismatched pair throws ClassCastException.
 */
package app.call.ui

import androidx.compose.foundation.lazy.LazyListScope
import app.dramevia.FenbefenRatingFragment
import ru.dalmenix.search2.activities.call.WebRTCCallActivity
import yads.ig6

class CallListLambda(
    private val kind: Int,
    private val delegate: Any
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val profileIdEvents = (delegate as WebRTCCallActivity).profileIdEvents
            // Emits one lazy row per profile id event, rendered by index, while the content type
            // lambda yields null for every row.
            val itemContent = ListItemContent(profileIdEvents)
            (p1 as LazyListScope).items(
                count = profileIdEvents.size,
                key = null,
                contentType = ListItemGetter(profileIdEvents),
                itemContent = { index -> itemContent(index) }
            )
            Unit
        }

        1 -> {
            ig6.a(
                delegate as ig6,
                p1 as String
            )
        }

        else -> {
            val adapter = (delegate as FenbefenRatingFragment).mAdapter
            // A null list counts as empty, and the insert start is computed after addAll: 5 old
            // items plus 3 new gives 8 - 3 = 5.
            val list = (p1 as List<Any>?) ?: emptyList()
            adapter.items.addAll(list)
            adapter.notifyItemRangeInserted(
                adapter.items.size - list.size,
                list.size
            )
            Unit
        }
    }
}
