/*
 * Plain holder of two read-only strings named first and second.
 */
package checkout

class StringPair(val first: String, val second: String)
