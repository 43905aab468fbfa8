/*
 * Enumerates two card token modes, PAN_ONLY and CLOUD_TOKEN.
 */
package app.payment

internal enum class CardTokenMode {

    PAN_ONLY,

    CLOUD_TOKEN
}
