/*
 * Comparator for SystemEventData that returns -1, 1 or 0. Page 1 position 7 sorts before page 2
 * position 0.
 */
package app.feature.events;

import java.util.Comparator;
import ru.dalmenix.search2.data.SystemEventData;

public final class SystemEventComparator implements Comparator {
    // Orders events by page, then by position within the page.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        SystemEventData lhs = (SystemEventData) obj;
        SystemEventData rhs = (SystemEventData) obj2;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = ChatFragment.$$delegatedProperties;
        // Plain < and > comparisons are used instead of subtraction, so extreme values cannot
        // overflow the result.
        return lhs.page < rhs.page ? -1 : lhs.page > rhs.page ? 1 : lhs.position < rhs.position ? -1 : lhs.position > rhs.position ? 1 : 0;
    }
}
