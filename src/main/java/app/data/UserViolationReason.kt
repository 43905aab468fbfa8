/*
 * Enumerates eight user violation reasons, in fixed declaration order.
 */
package app.data

enum class UserViolationReason {
    Obsession,
    Hamit,
    SuggestsSex,
    SendsAdvertisement,
    ServicesForMoney,
    Begging,
    Fraud,
    Impressonating
}
