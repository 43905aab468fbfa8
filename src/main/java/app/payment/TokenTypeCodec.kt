/*
 * Converts CardTokenMode to and from its text names. format yields the upper-case names that parse
 * accepts, so values round-trip.
 */
package app.payment

import java.util.Locale

internal object TokenTypeCodec {

    /**
     * Case-insensitive; accepted values: `PAN_ONLY`, `CLOUD_TOKEN`.
     */
    fun parse(value: String): CardTokenMode? =
        when (value.uppercase(Locale.getDefault())) {
            "PAN_ONLY" -> CardTokenMode.PAN_ONLY
            "CLOUD_TOKEN" -> CardTokenMode.CLOUD_TOKEN
            else -> null
        }

    /**
     * The when is exhaustive over the enum, so adding a CardTokenMode value fails compilation here
     * until that value is given a name.
     */
    fun format(value: CardTokenMode): String =
        when (value) {
            CardTokenMode.PAN_ONLY -> "PAN_ONLY"
            CardTokenMode.CLOUD_TOKEN -> "CLOUD_TOKEN"
        }
}
