/*
 * Orders either integer-keyed map entries (mode 0) or DialogData by page (any other mode),
 * comparing values in ascending order.
 */
package app.support.holders

import ru.dalmenix.search2.data.DialogData

class SortKeyComparator(private val mode: Int) : Comparator<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(o1: Any, o2: Any): Int {
        return when (mode) {
            // Arguments of the wrong type for the chosen mode throw ClassCastException.
            0 -> compareValues((o1 as Map.Entry<Int, *>).key, (o2 as Map.Entry<Int, *>).key)
            else -> compareValues((o1 as DialogData).page, (o2 as DialogData).page)
        }
    }
}
