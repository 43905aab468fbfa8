/*
 * Holds either a successful value or a network exception.
 */
package app.async

sealed class Result2<V> {

	class Success<V>(val value: V) : Result2<V>() {
		/**
		 * Two Success instances are equal when their values are equal; a null value hashes to 0.
		 */
		override fun equals(other: Any?): Boolean {
			if (this === other) return true
			if (other !is Success<*>) return false
			return value == other.value
		}

		override fun hashCode(): Int = value?.hashCode() ?: 0

		override fun toString(): String = "Value[$value]"
	}

	/**
	 * Failure keeps identity equality because it has no equals override.
	 */
	class Failure<V>(val error: NetworkException) : Result2<V>() {
		override fun toString(): String = "Error[${error.message}]"
	}
}
