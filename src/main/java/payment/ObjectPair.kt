/*
 * Holds two untyped, possibly null values, read-only after construction.
 */
package payment

class ObjectPair(val first: Any?, val second: Any?)
