/*
 * Maps each key to a list of values, so one key can hold many values in insertion order. The
 * default constructor uses a TreeMap, which keeps keys sorted and needs them to be Comparable. put
 * creates a key's list on first use, and getValues flattens all lists in key order. get returns a
 * copy, so changing the result does not change the stored list.
 */
package org.quanotro.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class MultiHash<K, V> {

    private final Map<K, ArrayList<V>> kvMap;

    public MultiHash() {
        kvMap = new TreeMap<>();
    }

    public MultiHash(Map<K, ArrayList<V>> kvMap) {
        this.kvMap = kvMap;
    }

    public void put(K k, V v) {
        ArrayList<V> values = kvMap.get(k);
        if (values == null) {
            values = new ArrayList<>();
            kvMap.put(k, values);
        }
        values.add(v);
    }

    public Set<Map.Entry<K, ArrayList<V>>> entrySet() {
        return kvMap.entrySet();
    }

    public List<V> getValues() {
        ArrayList<V> values = new ArrayList<>();
        for (Map.Entry<K, ArrayList<V>> kArrayListEntry : kvMap.entrySet()) {
            values.addAll(kArrayListEntry.getValue());
        }
        return values;
    }

    public List<V> get(K k) {
        ArrayList<V> values = kvMap.get(k);
        if (values != null) {
            return new ArrayList<>(values);
        } else {
            return new ArrayList<>();
        }
    }

    public void remove(K k) {
        kvMap.remove(k);
    }

    public void clear() {
        kvMap.clear();
    }
}
