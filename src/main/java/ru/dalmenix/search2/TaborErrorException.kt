/*
 * Wraps a TaborError that may be null. Its message is the first error text, with a fixed fallback
 * when there is none.
 */
package ru.dalmenix.search2

import ru.dalmenix.search2.client.api.TaborError

class TaborErrorException(val error: TaborError?) : Exception() {
    override val message: String
        get() = error?.firstErrorText ?: "Error is null"
}
