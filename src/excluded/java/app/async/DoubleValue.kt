/*
 * Holds a double value tagged with the DOUBLE JSON kind.
 */
package app.async

class DoubleValue(val value: Double) : ValueBase(JsonKind.DOUBLE)
