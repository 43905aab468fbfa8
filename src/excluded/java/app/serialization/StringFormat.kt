/*
 * Declares formats that encode values to strings through a SerializationStrategy.
 */
package app.serialization

interface StringFormat : SerialFormat {
    fun <T> encodeToString(serializer: SerializationStrategy<T>, value: T): String
}
