/*
 * A functional interface whose invoke produces a T, so a lambda can be passed.
 */
package app.common

fun interface Supplier<T> {

  operator fun invoke(): T
}
