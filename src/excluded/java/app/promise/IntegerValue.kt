/*
 * Wraps an integer JSON value as a Long and records whether it was built from a Long through
 * ofLong or from an Int through ofInt.
 */
package app.promise

/**
 * The private constructor leaves the two factory methods as the only way to create instances.
 */
public open class IntegerValue private constructor(
    private val value: Long,
    private val isInt64: Boolean
) : JSONItem(JSONKind.INTEGER) {
    public open fun intValue(): Int {
        return Checks.longToInt(value)
    }

    public open fun longValue(): Long {
        return value
    }

    public fun isInt64Flag(): Boolean {
        return isInt64
    }

    companion object Factory {
        @JvmStatic
        public fun ofInt(value: Int): IntegerValue {
            return IntegerValue(Checks.intToLong(value), false)
        }

        @JvmStatic
        public fun ofLong(value: Long): IntegerValue {
            return IntegerValue(value, true)
        }
    }
}
