package checkout

/**
 * A payment sheet as the checkout's calls take it (PaymentSheet.toConfig).
 */
class PaymentSheetConfig(
    val order: Order,
    val currencyCode: CurrencyCode,
    val countryCode: CountryCode,
    val paymentMethods: List<GooglePayParams>,
)
