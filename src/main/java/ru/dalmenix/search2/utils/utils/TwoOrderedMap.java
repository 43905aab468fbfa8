/*
 * Map that also keeps a reverse index from each value to the set of keys holding it, so getKeySet
 * finds every key for a value without a scan. normalMap is the forward map and answers every
 * standard Map query. reversedMap is kept in step only by put, remove, putAll and clear.
 */
package ru.dalmenix.search2.utils.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class TwoOrderedMap<Key, Value> implements Map<Key, Value> {

    private final HashMap<Key, Value> normalMap;
    private final HashMap<Value, Set<Key>> reversedMap;

    public TwoOrderedMap() {
        normalMap = new HashMap<>();
        reversedMap = new HashMap<>();
    }

    public int size() {
        return normalMap.size();
    }

    public boolean isEmpty() {
        return normalMap.isEmpty();
    }

    public boolean containsKey(Object key) {
        return normalMap.containsKey(key);
    }

    public boolean containsValue(Object values) {
        return normalMap.containsValue(values);
    }

    public Value get(Object key) {
        return normalMap.get(key);
    }

    public Set<Key> getKeySet(Object value) {
        return reversedMap.get(value);
    }

    public Value getValue(Object key) {
        return normalMap.get(key);
    }

    // Example: put(a, 1) then put(a, 2) moves a from the key set of 1 into the key set of 2, and
    // drops the entry for 1 once its set is empty. Repeating put(a, 2) skips the unlink and
    // re-adds a to a set that already holds it, so the index does not change.
    public Value put(Key key, Value value) {
        Value prevValue = normalMap.put(key, value);
        if (!Objects.equals(prevValue, value)) {
            unlinkKey(key, prevValue);
        }
        Set<Key> valueKeys = reversedMap.get(value);
        if (valueKeys == null) {
            valueKeys = new HashSet<>();
            reversedMap.put(value, valueKeys);
        }
        valueKeys.add(key);
        return prevValue;
    }

    public Value remove(Object key) {
        Value value = normalMap.remove(key);
        unlinkKey(key, value);
        return value;
    }

    // Receives null when the key was absent. The lookup then finds only the set of keys mapped to
    // null, which does not contain this key, so nothing changes.
    private void unlinkKey(Object key, Value value) {
        Set<Key> keys = reversedMap.get(value);
        if (keys != null) {
            keys.remove(key);
            if (keys.isEmpty()) {
                reversedMap.remove(value);
            }
        }
    }

    public void putAll(Map<? extends Key, ? extends Value> mapping) {
        for (Map.Entry<? extends Key, ? extends Value> kv : mapping.entrySet()) {
            put(kv.getKey(), kv.getValue());
        }
    }

    public void clear() {
        normalMap.clear();
        reversedMap.clear();
    }

    public Set<Key> keySet() {
        return normalMap.keySet();
    }

    public Collection<Value> values() {
        return normalMap.values();
    }

    public Set<Entry<Key, Value>> entrySet() {
        return normalMap.entrySet();
    }
}
