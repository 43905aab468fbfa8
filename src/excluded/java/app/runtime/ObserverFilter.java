/*
 * For each object reported to it, checks whether the object is in keys. If so, it moves every
 * waiter registered for that object in the owning DialogViewModel's waitersByKey map into
 * readyWaiters. A map entry holds either a single Waiter or a MutableValueHolder set of them, and
 * both shapes end up added.
 */
package app.runtime;

import app.collections.MutableValueHolder;
import app.collections.ObjectMap;
import app.collections.ScatterSet;
import app.signals.Waiter;
import java.util.Set;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ObserverFilter implements Function1 {
    public final Set keys;
    public final DialogViewModel owner;

    public ObserverFilter(Set keys, DialogViewModel owner) {
        this.keys = keys;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object obj) {
        if (keys.contains(obj)) {
            DialogViewModel viewModel = owner;
            ObjectMap map = viewModel.waitersByKey;
            MutableValueHolder<Waiter<Unit>> waiters = viewModel.readyWaiters;
            Object value = map.get(obj);
            // A key with no entry in the map adds nothing.
            if (value != null) {
                if (value instanceof MutableValueHolder) {
                    ScatterSet set = (MutableValueHolder) value;
                    Object[] keysArray = set.elements;
                    long[] metadata = set.metadata;
                    int last = metadata.length - 2;
                    if (last >= 0) {
                        int i = 0;
                        // scan metadata groups of 8 slots; a byte below 0x80 marks a filled slot
                        while (true) {
                            long l = metadata[i];
                            if ((~l << 7 & l & -9187201950435737472L) != -9187201950435737472L) {
                                // With two groups (metadata length 3, so last = 1), group 0 scans
                                // all 8 slots and group 1 scans 7, after which the loop stops.
                                int limit = 8 - (~(i - last) >>> 31);
                                for (int j = 0; j < limit; j++) {
                                    if ((255 & l) < 128) {
                                        // Each filled slot's element is cast to Waiter and added
                                        // on its own; the set itself stays in the map.
                                        Waiter waiter = (Waiter) keysArray[(i << 3) + j];
                                        waiters.add(waiter);
                                    }
                                    l >>= 8;
                                }
                                if (limit != 8) {
                                    break;
                                }
                            }
                            if (i == last) {
                                break;
                            }
                            i++;
                        }
                    }
                } else {
                    waiters.add((Waiter) value);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
