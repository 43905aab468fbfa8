/*
 * Change listener for a KeyedValueStore. Given a set of changed objects and a Snapshot, it checks
 * under the store's lock whether any changed object is one the store tracks, and if so resumes the
 * store's waiter once. The tracked objects are the ScatterSet values, or the keys collection when
 * values is null.
 */
package app.runtime;

import app.collections.ScatterSet;
import kotlin.jvm.functions.Function2;
import app.lists.CollectionUtils;
import app.signals.Waiter;
import app.snapshot.Snapshot;
import java.util.Set;
import kotlin.Unit;

public final class KeyedValueLookup implements Function2 {
    public final KeyedValueStore owner;

    public KeyedValueLookup(KeyedValueStore owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        KeyedValueStore store = owner;
        Set set = (Set) obj;
        Snapshot snapshot = (Snapshot) obj2;
        Waiter waiter = null;
        Object monitor = store.lock;
        synchronized (monitor) {
            ScatterSet values = store.values;
            int last;
            long l;
            int limit;
            int j;
            int i;

            l1: {
                // With no ScatterSet, the check falls back to CollectionUtils.containsAny over
                // store.keys.
                if (values == null) {
                    if (CollectionUtils.containsAny((Iterable) set, store.keys)) {
                        waiter = store.waiter;
                    }
                } else {
                    Object[] keysArray = values.elements;
                    long[] metadata = values.metadata;
                    last = metadata.length - 2;
                    if (last >= 0) {
                        i = 0;
                        // scan metadata groups of 8 slots; a byte below 0x80 marks a filled slot
                        while (true) {
                            l = metadata[i];
                            if ((~l << 7 & l & -9187201950435737472L) != -9187201950435737472L) {
                                // limit is 8 for every group before the last and 7 for the last.
                                // Before the last group, i - last is negative, so ~(i - last) >>>
                                // 31 is 0; at i == last it is ~0 >>> 31 = 1.
                                limit = 8 - (~(i - last) >>> 31);
                                j = 0;
                                while (j < limit) {
                                    long l2;
                                    int i2;
                                    // Slot j of group i is element (i << 3) + j, so group 2, slot
                                    // 5 is element 21. Shifting l right by 8 brings the next
                                    // slot's byte to the bottom. The first match ends the whole
                                    // scan through break l1.
                                    if ((255 & l) < 128 && set.contains(keysArray[(i << 3) + j])) {
                                        waiter = store.waiter;
                                        break l1;
                                    }
                                    l2 = l >> 8;
                                    i2 = j + 1;
                                    l = l2;
                                    j = i2;
                                }
                                if (limit != 8) {
                                    break;
                                }
                            }
                            if (i == last) {
                                break;
                            }
                            i = i + 1;
                        }
                    }
                }
            }
            Unit unit = Unit.INSTANCE;
        }
        // The waiter is read inside the lock but resumed only after the lock is released.
        if (waiter != null) {
            waiter.resume(Unit.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
