/*
 * Single-method callback that maps one value of type T to a result of type R.
 */
package org.quanotro;

public interface ResultFunction<R, T> {
    R apply(T value);
}
