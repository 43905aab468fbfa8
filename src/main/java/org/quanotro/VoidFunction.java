/*
 * Single-method callback that takes one value of type T and returns nothing.
 */
package org.quanotro;

public interface VoidFunction<T> {
    void apply(T value);
}
