/*
 * Maps each Currency2 to a string of the same letters, which is also the constant's name. The when
 * has no else branch, so adding an enum constant fails compilation until a branch is added here.
 */
package app.payment

fun toCode(value: Currency2): String {
    return when(value) {
        Currency2.AED -> "AED"
        Currency2.AMD -> "AMD"
        Currency2.AUD -> "AUD"
        Currency2.AZN -> "AZN"
        Currency2.BGN -> "BGN"
        Currency2.BRL -> "BRL"
        Currency2.BYN -> "BYN"
        Currency2.CAD -> "CAD"
        Currency2.CHF -> "CHF"
        Currency2.CNY -> "CNY"
        Currency2.CZK -> "CZK"
        Currency2.EUR -> "EUR"
        Currency2.GBP -> "GBP"
        Currency2.GEL -> "GEL"
        Currency2.HKD -> "HKD"
        Currency2.INR -> "INR"
        Currency2.KGS -> "KGS"
        Currency2.KZT -> "KZT"
        Currency2.PLN -> "PLN"
        Currency2.RON -> "RON"
        Currency2.RUB -> "RUB"
        Currency2.SEK -> "SEK"
        Currency2.TRY -> "TRY"
        Currency2.UAH -> "UAH"
        Currency2.USD -> "USD"
        Currency2.UZS -> "UZS"
        Currency2.ZAR -> "ZAR"
    }
}
