/*
 * Single-method contract for views that display an integer count.
 */
package ru.dalmenix.search2.widgets;

public interface Counterable {

    void setCount(int count);

}
