/*
 * Read observer for a derived-state calculation. It rejects a read of the owning state itself. For
 * each ObservedObject read, it records the smallest difference between the counter's value and
 * baseVersion seen so far.
 */
package app.runtime;

import app.collections.ZeroCountHolder;
import app.snapshot.ObservedObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import ui.slots.IntCounter;

public final class DerivedStateObserver implements Function1 {
    public final DerivedStateOwner owner;
    public final IntCounter snapshot;
    public final ZeroCountHolder readers;
    public final int baseVersion;

    public DerivedStateObserver(DerivedStateOwner owner, IntCounter snapshot, ZeroCountHolder readers, int baseVersion) {
        this.owner = owner;
        this.snapshot = snapshot;
        this.readers = readers;
        this.baseVersion = baseVersion;
    }

    @Override
    public final Object invoke(Object obj) {
        if (obj == owner) {
            throw new IllegalStateException("A derived state calculation cannot read itself");
        }
        if (obj instanceof ObservedObject) {
            // Example: counter 5, baseVersion 3 and an existing entry of 4 store min(2, 4) = 2. An
            // object not yet present compares against Integer.MAX_VALUE, so it stores 2.
            int i = snapshot.value - baseVersion;
            ZeroCountHolder holder = readers;
            int index = holder.indexOf(obj);
            int existing = index >= 0 ? holder.values[index] : Integer.MAX_VALUE;
            holder.put(Math.min(i, existing), obj);
        }
        return Unit.INSTANCE;
    }
}
