/*
 * Lists the supported currencies, each paired with the SDK Currency2 constant of the same code.
 * PaymentSheet parcels a currency by its constant name and restores it with valueOf, so renaming
 * or removing a constant makes a parcel that holds it fail to read. RUB is the default currency of
 * PaymentSheet.
 */
package checkout

enum class CurrencyCode(val xplat: app.payment.Currency2) {
    AED(app.payment.Currency2.AED),
    AMD(app.payment.Currency2.AMD),
    AUD(app.payment.Currency2.AUD),
    AZN(app.payment.Currency2.AZN),
    BGN(app.payment.Currency2.BGN),
    BRL(app.payment.Currency2.BRL),
    BYN(app.payment.Currency2.BYN),
    CAD(app.payment.Currency2.CAD),
    CHF(app.payment.Currency2.CHF),
    CNY(app.payment.Currency2.CNY),
    CZK(app.payment.Currency2.CZK),
    EUR(app.payment.Currency2.EUR),
    GBP(app.payment.Currency2.GBP),
    GEL(app.payment.Currency2.GEL),
    HKD(app.payment.Currency2.HKD),
    INR(app.payment.Currency2.INR),
    KGS(app.payment.Currency2.KGS),
    KZT(app.payment.Currency2.KZT),
    PLN(app.payment.Currency2.PLN),
    RON(app.payment.Currency2.RON),
    RUB(app.payment.Currency2.RUB),
    SEK(app.payment.Currency2.SEK),
    TRY(app.payment.Currency2.TRY),
    UAH(app.payment.Currency2.UAH),
    USD(app.payment.Currency2.USD),
    UZS(app.payment.Currency2.UZS),
    ZAR(app.payment.Currency2.ZAR)
}
