/*
 * Country options for payment requests, written out through toCode.
 */
package app.payment

enum class CountryCode {
    RU,
    US
}
