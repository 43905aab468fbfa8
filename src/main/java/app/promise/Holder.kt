/*
 * Boxes a single value, letting Result3 tell a success that holds null apart from a failure.
 */
package app.promise

open class Holder<T>(val value: T)
