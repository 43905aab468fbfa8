/*
 * Holds either a success value or a JSONException failure.
 */
package app.promise

sealed class Result2<V> {
    class Success<V>(val value: V) : Result2<V>() {
        /**
         * Success equality compares the values only. Failure keeps identity equality, so two
         * separate Failure instances are never equal.
         */
        override fun equals(other: Any?) = when(other) {
            is Success<*> -> value == other.value
            else -> false
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "Value[${value.toString()}]"
        }
    }

    class Failure<V>(val error: JSONException) : Result2<V>() {
        override fun toString(): String {
            return "Error[${error.message}]"
        }
    }
}
