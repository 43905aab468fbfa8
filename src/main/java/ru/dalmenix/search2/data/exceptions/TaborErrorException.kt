/*
 * Exception that holds an optional TaborError and can also be built from a plain string.
 */
package ru.dalmenix.search2.data.exceptions

import ru.dalmenix.search2.client.api.TaborError

class TaborErrorException(
    val error: TaborError?
) : Exception() {
    constructor(error: String) : this(
        TaborError.makeErrorWithString(error)
    )

    /**
     * Falls back to a fixed text when the error, or its first text, is null.
     */
    override val message: String
        get() = error?.firstErrorText ?: "Error is null"
}
