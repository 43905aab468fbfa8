/*
 * Serialization exception for an unknown field, built from either an index or a message.
 */
package app.serialization

@PublishedApi
internal class UnknownFieldException : SerializationException {
    constructor(index: Int) : this("An unknown field for index $index")

    constructor(message: String?) : super(message)
}
