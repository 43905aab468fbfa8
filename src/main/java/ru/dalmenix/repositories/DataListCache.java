/*
 * Groups values into per-key lists kept sorted by the adapter's comparator, where incoming values
 * replace stored values the adapter deems equal. The adapter supplies each value's key, the
 * equality test and the order. Updating with a whole collection first buckets the values by key,
 * then merges each bucket into its stored list.
 */
package ru.dalmenix.repositories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class DataListCache<Key, Value> {

    public interface ValueAdapter<Key, Value> extends Comparator<Value> {
        Key getKey(Value value);
        boolean areEquals(Value value1, Value value2);
    }

    private final HashMap<Key, ArrayList<Value>> valueHash = new HashMap<>();

    private final ValueAdapter<Key, Value> valueAdapter;

    public DataListCache(ValueAdapter<Key, Value> adapter) {
        valueAdapter = adapter;
    }

    public void update(Collection<Value> values) {
        HashMap<Key, ArrayList<Value>> keyValues = new HashMap<>();
        for (Value value : values) {
            ArrayList<Value> list = keyValues.get(valueAdapter.getKey(value));
            if (list == null) {
                list = new ArrayList<>();
                keyValues.put(valueAdapter.getKey(value), list);
            }
            list.add(value);
        }
        for (Map.Entry<Key, ArrayList<Value>> entry : keyValues.entrySet()) {
            update(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Stored values that match any incoming value are removed, all incoming values are appended,
     * and the list is re-sorted. Example: stored [a1, b1] with incoming [b2], where b2 equals b1,
     * gives [a1, b2] in comparator order. Incoming duplicates of each other are all kept. An empty
     * collection still creates an empty list for the key.
     */
    public void update(Key key, Collection<Value> values) {
        ArrayList<Value> valueList = getValueList(key);

        Iterator<Value> iter = valueList.iterator();
        while (iter.hasNext()) {
            Value value1 = iter.next();
            for (Value value2 : values) {
                if (valueAdapter.areEquals(value2, value1)) {
                    iter.remove();
                    break;
                }
            }
        }
        valueList.addAll(values);

        Collections.sort(valueList, valueAdapter);
    }

    /**
     * Returns the stored list itself, so callers see later updates. A missing key gets a fresh
     * empty list that is not stored.
     */
    public Collection<Value> get(Key key) {
        ArrayList<Value> list = valueHash.get(key);
        if (list == null) {
            return new ArrayList<>();
        } else {
            return list;
        }
    }

    public void delete(Key key) {
        valueHash.remove(key);
    }

    private ArrayList<Value> getValueList(Key key) {
        ArrayList<Value> list = valueHash.get(key);
        if (list == null) {
            list = new ArrayList<>();
            valueHash.put(key, list);
        }
        return list;
    }

    /**
     * Builds a new list across all keys. Each key's run is sorted, but the order of keys follows
     * HashMap iteration.
     */
    public List<Value> getAllList() {
        ArrayList<Value> list = new ArrayList<>();
        for (ArrayList<Value> keyValues : valueHash.values()) {
            list.addAll(keyValues);
        }
        return list;
    }

}
