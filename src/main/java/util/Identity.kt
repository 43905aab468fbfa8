/*
 * Returns its argument unchanged; for objects, the same reference.
 */
package util

fun <T> identity(instance: T): T = instance
