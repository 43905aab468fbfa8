/*
 * Holds a Long integer value and a signed flag, tagged with the INTEGER kind.
 */
package app.async

class IntegerValue(val value: Long, val signed: Boolean) : ValueBase(JsonKind.INTEGER) {

}
