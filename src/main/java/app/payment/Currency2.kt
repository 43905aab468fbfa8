/*
 * Supported currencies as three-letter codes; toCode turns each into a string.
 */
package app.payment

enum class Currency2 {
    AED,
    AMD,
    AUD,
    AZN,
    BGN,
    BRL,
    BYN,
    CAD,
    CHF,
    CNY,
    CZK,
    EUR,
    GBP,
    GEL,
    HKD,
    INR,
    KGS,
    KZT,
    PLN,
    RON,
    RUB,
    SEK,
    TRY,
    UAH,
    USD,
    UZS,
    ZAR,
}
