/*
 * Card networks that CardNetworkDetector and the token response can report.
 */
package app.payment

internal enum class CardNetwork {
    amex,
    discover,
    jcb,
    masterCard,
    visa,
    mir,
    unionPay,
    uzCard,
    maestro,
    visaElectron
}
