/*
 * Maps each CountryCode to its two-letter string; the when has no else branch.
 */
package app.payment

fun toCode(value: CountryCode): String {
    return when (value) {
        CountryCode.RU -> "RU"
        CountryCode.US -> "US"
    }
}
