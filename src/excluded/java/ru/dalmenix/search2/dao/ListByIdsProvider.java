/*
 * On invoke, returns the entries of messageOrder that are listed under one key. It reads the index
 * list stored for the key in messageIndexByTicket and maps each index to its messageOrder entry,
 * keeping the order of the index list.
 */
package ru.dalmenix.search2.dao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListByIdsProvider implements Function0 {
    public final SupportTicketStore store;
    public final Integer key;

    public ListByIdsProvider(SupportTicketStore store, Integer key) {
        this.store = store;
        this.key = key;
    }

    @Override
    public final Object invoke() {
        SupportTicketStore store = this.store;
        List<Integer> indices = store.messageIndexByTicket.get(new rm.o_2<>(key, null));
        if (indices != null) {
            Iterable iterable = indices;
            // The result is sized up front from the index list, so each index adds exactly one
            // element.
            ArrayList list = new ArrayList<>(sm.n_2.n(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                int idx = ((Number) iterator.next()).intValue();
                list.add(store.messageOrder.get(idx));
            }

            return list;
        }
        // A key with no index list returns the fallback value sm.v_2.b instead of null.
        return sm.v_2.b;
    }
}
