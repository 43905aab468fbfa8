/*
 * Orders items by the wrapped comparator and breaks ties by ascending DialogData position. Tied
 * values must therefore be DialogData.
 */
package dialogs2

import ru.dalmenix.search2.data.DialogData

private class DialogPositionComparator<T>(
    private val delegate: Comparator<T>
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val byDelegate = delegate.compare(a, b)
        if (byDelegate != 0) {
            return byDelegate
        }
        return compareValues((a as DialogData).position, (b as DialogData).position)
    }
}
