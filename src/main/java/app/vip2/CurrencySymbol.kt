package app.vip2

// Replaces currency codes with their display symbols
fun String.currencySymbol(): String {
    // Order matters here: the spaced " р." is tried before the bare "р.", so "299 р." becomes
    // "299₽" without a gap.
    return this
        .replace("RUB", "₽")
        .replace(" RUB", "₽")
        .replace(" р.", "₽")
        .replace("р.", "₽")
        .replace(" USD", "USD")
        .replace(Regex("(?<=\\S)USD"), " USD")
}
