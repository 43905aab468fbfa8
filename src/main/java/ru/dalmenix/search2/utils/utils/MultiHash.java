/*
 * Keeps a list of values per key. put appends, so duplicates and insertion order within a key are
 * preserved. The no-argument constructor uses a TreeMap, so keys must be mutually comparable and
 * iteration is sorted, while the other constructor works on the caller's map directly.
 */
package ru.dalmenix.search2.utils.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Структура которая хранит поступающие ей data списками по ключу
 */
public class MultiHash<K, V> {
    private final Map<K, ArrayList<V>> kvMap;

    public MultiHash() {
        kvMap = new TreeMap<>();
    }

    public MultiHash(Map<K, ArrayList<V>> kvMap) {
        this.kvMap = kvMap;
    }

    public void clear() {
        kvMap.clear();
    }

    /**
     * The entries expose the stored lists themselves, so edits through them change this structure,
     * unlike get.
     */
    public Set<Map.Entry<K, ArrayList<V>>> entrySet() {
        return kvMap.entrySet();
    }

    public List<V> get(K key) {
        ArrayList<V> values = kvMap.get(key);
        // A copy is returned, so callers can't alter the stored list, and a missing key gives an
        // empty list rather than null.
        return values != null ? new ArrayList<>(values) : new ArrayList<>();
    }

    public List<V> getValues() {
        // Concatenates all lists in the map's key iteration order.
        ArrayList<V> result = new ArrayList<>();
        for (Map.Entry<K, ArrayList<V>> entry : kvMap.entrySet()) {
            result.addAll(entry.getValue());
        }
        return result;
    }

    public void put(K key, V value) {
        ArrayList<V> values = kvMap.get(key);
        // The list is created on the first put for a key, so a key is never stored with an empty
        // list by this method.
        if (values == null) {
            values = new ArrayList<>();
            kvMap.put(key, values);
        }
        values.add(value);
    }

    public void remove(K key) {
        kvMap.remove(key);
    }
}
