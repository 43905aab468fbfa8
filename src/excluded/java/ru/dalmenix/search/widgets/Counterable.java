/*
 * Contract for anything that accepts an integer count through setCount.
 */
package ru.dalmenix.search.widgets;

public interface Counterable {
    void setCount(int count);
}
