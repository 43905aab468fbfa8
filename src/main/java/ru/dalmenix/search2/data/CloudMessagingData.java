/*
 * An append-only list of name and value pairs, kept in the order they were added; a repeated name
 * stays as a separate item. The holder and each Item both implement Serializable, so the whole set
 * can go through Java serialization. Items cannot be changed or removed once added.
 */
package ru.dalmenix.search2.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The key-value data of the last push, in the order it came.
 */
public class CloudMessagingData implements Serializable {

    /**
     * An ArrayList, so items keep their insertion order and get is by position.
     */
    private final List<Item> items = new ArrayList<>();

    public void add(String name, String value) {
        items.add(new Item(name, value));
    }

    public int size() {
        return items.size();
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to size() - 1, as ArrayList does.
     */
    public Item get(int index) {
        return items.get(index);
    }

    public static class Item implements Serializable {
        private final String name;
        private final String value;

        public Item(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
