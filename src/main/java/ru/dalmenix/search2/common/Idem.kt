/*
 * Produces a string of the current wall-clock time in milliseconds.
 */
package ru.dalmenix.search2.common

object Idem {

    fun generate(): String {
        return System.currentTimeMillis().toString()
    }
}
