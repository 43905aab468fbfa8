/*
 * Registers a runner under a key in a StateHolder's registries and returns an EntryDisposer for
 * that holder, key and runner. The argument passed to invoke is not read.
 */
package app.callbacks2;

import collections.ObjectMap;

import kotlin.jvm.functions.Function1;

public final class EntryInserter implements Function1 {
    public final StateHolder holder;
    public final Object key;
    public final ComposeFunctionRunner registry;

    public EntryInserter(StateHolder holder, Object key, ComposeFunctionRunner registry) {
        this.holder = holder;
        this.key = key;
        this.registry = registry;
    }

    @Override
    public final Object invoke(Object p0) {
        StateHolder holder = this.holder;
        ObjectMap<Object, PageFilter> registries = holder.registries;
        Object key = this.key;
        // A key may be registered only once at a time; a second registration throws before either
        // map is touched.
        if (registries.containsKey(key)) {
            throw new IllegalArgumentException("Key " + key + " was used multiple times ");
        }
        // Drops any saved state for the key before the runner is stored.
        holder.savedStates.remove(key);
        ComposeFunctionRunner registry = this.registry;
        registries.set(key, registry);
        return new EntryDisposer(holder, key, registry);
    }
}
