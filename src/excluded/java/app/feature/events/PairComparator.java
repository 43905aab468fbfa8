/*
 * Comparator for EventsState values that looks at position only when pages tie. It returns -1, 1
 * or 0, so page 2 position 9 sorts before page 3 position 0.
 */
package app.feature.events;

import java.util.Comparator;
import state.EventsState;

public final class PairComparator implements Comparator {
    // Orders items by page, then by position within the page.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        EventsState lhs = (EventsState) obj;
        EventsState rhs = (EventsState) obj2;
        kotlin.reflect.KProperty<Object>[] delegatedProperties = EventsViewModel.$$delegatedProperties;
        // Comparing with < and > instead of subtracting keeps extreme values from overflowing.
        return lhs.page < rhs.page ? -1 : lhs.page > rhs.page ? 1 : lhs.position < rhs.position ? -1 : lhs.position > rhs.position ? 1 : 0;
    }
}
