/*
 * On invoke, returns the tickets stored for one key and source key. It reads the index list under
 * the (key, subKey) pair in ticketsByUser and maps each index to its entry in ticketOrder, in list
 * order.
 */
package ru.dalmenix.search2.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

import support.SourceKey;

public final class ListByKeyProvider implements Function0 {
    public final SupportTicketStore store;
    public final Integer key;
    public final SourceKey subKey;

    public ListByKeyProvider(SupportTicketStore store, Integer key, SourceKey subKey) {
        this.store = store;
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    public final Object invoke() {
        SupportTicketStore store = this.store;
        // Pair equality compares both components, so a null subKey matches only an entry stored
        // with a null subKey.
        List<Integer> indices = store.ticketsByUser.get(new kotlin.Pair<>(key, subKey));
        if (indices != null) {
            Iterable iterable = indices;
            // collectionSizeOrDefault takes the list's size as the initial capacity and uses 10
            // only when the iterable is not a collection.
            ArrayList result = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                int idx = ((Number) iterator.next()).intValue();
                result.add(store.ticketOrder.get(idx));
            }
            return result;
        }
        // An unknown pair yields an empty list rather than null.
        return kotlin.collections.CollectionsKt.emptyList();
    }
}
