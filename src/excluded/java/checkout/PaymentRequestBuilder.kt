/*
 * Serializes a payment sheet request into a JsonObject. It writes country and currency codes, then
 * the merchant id and name from SheetParams. Next comes an order with its total and optional line
 * items, then one payment-method object per gateway config, and finally a fixed version field. The
 * transaction info, country and payment method list must be non-null when toJson runs, since each
 * is dereferenced with !!. Optional inputs such as a fee, a quantity unit or a currency label add
 * their keys only when present.
 */
package checkout

import app.async.JsonArray
import app.async.JsonObject
import app.async.JsonString
import checkout.model.SheetParams

internal class PaymentRequestBuilder(
    val transactionInfo: CardsBundle?,
    val currencyCode: CurrencyCode,
    val country: Country2?,
    val paymentMethods: ArrayList<GatewayConfig>?
) {

    /**
     * @return Returns a JsonObject that represents this payment request.
     */
    fun toJson(params: SheetParams): JsonObject = JsonObject().apply {
        // Throws a NullPointerException when no country was given; the exhaustive when maps both
        // Country2 values to their names.
        val countryCode = when (country!!) {
            Country2.RU -> "RU"
            Country2.US -> "US"
        }
        putString("country_code", countryCode)
        // Each constant maps to the code of the same name. Because this when is an expression it
        // must stay exhaustive, so a new CurrencyCode constant will not compile until it is added
        // here.
        val currency = when (currencyCode) {
            CurrencyCode.AED -> "AED"
            CurrencyCode.AUD -> "AUD"
            CurrencyCode.AZN -> "AZN"
            CurrencyCode.BGN -> "BGN"
            CurrencyCode.AMD -> "AMD"
            CurrencyCode.BRL -> "BRL"
            CurrencyCode.BYN -> "BYN"
            CurrencyCode.CAD -> "CAD"
            CurrencyCode.CHF -> "CHF"
            CurrencyCode.CNY -> "CNY"
            CurrencyCode.CZK -> "CZK"
            CurrencyCode.EUR -> "EUR"
            CurrencyCode.GBP -> "GBP"
            CurrencyCode.GEL -> "GEL"
            CurrencyCode.HKD -> "HKD"
            CurrencyCode.INR -> "INR"
            CurrencyCode.KGS -> "KGS"
            CurrencyCode.KZT -> "KZT"
            CurrencyCode.PLN -> "PLN"
            CurrencyCode.RON -> "RON"
            CurrencyCode.RUB -> "RUB"
            CurrencyCode.SEK -> "SEK"
            CurrencyCode.TRY -> "TRY"
            CurrencyCode.UAH -> "UAH"
            CurrencyCode.USD -> "USD"
            CurrencyCode.UZS -> "UZS"
            CurrencyCode.ZAR -> "ZAR"
        }
        putString("currency_code", currency)

        val merchantId = params.id
        val merchantName = params.name

        put("merchant", JsonObject().apply {
            putString("id", merchantId)
            putString("name", merchantName)
        })

        // 1. Build into the optional JsonArray
        val items: JsonArray? = if (transactionInfo!!.cards.size > 0) {
            var arrayItems = ArrayList<JsonObject>()

            for (displayItem in transactionInfo.cards) {
                var displayItemMap = JsonObject().apply {
                    putString("label", displayItem.label)
                    putString("amount", displayItem.amount)

                    // 1a. Build DisplayItemFee Type Only If Specified
                    val type = displayItem.fee?.let {
                        when (it) {
                            CreditLine.pickup -> "PICKUP"
                            CreditLine.shipping -> "SHIPPING"
                            CreditLine.discount -> "DISCOUNT"
                            CreditLine.promocode -> "PROMOCODE"
                        }
                    }
                    if (type != null) {
                        putString("type", type)
                    }
                }

                // 1b. Build Quantity JsonObject Only If Specified
                val quantity: JsonObject? = displayItem.quantity?.let { quantity ->
                    JsonObject().apply {
                        putString("count", quantity.count)
                        quantity.unit?.let { putString("label", it) }
                    }
                }

                quantity?.let { displayItemMap["quantity"] = it }

                arrayItems.add(displayItemMap)
            }
            JsonArray(arrayItems)
        } else {
            null
        }

        // The total's amount comes from the binding value and its label from the binding currency,
        // which is omitted when null.
        put("order", JsonObject().apply {
            putString("id", transactionInfo!!.id)
            put("total", JsonObject().apply {
                putString("amount", transactionInfo.binding.value)
                transactionInfo.binding.currency?.let {
                    putString("label", it)
                }
            })
            items?.let { this["items"] = it }
        })

        // Build payment methods objects
        val payments = ArrayList<JsonObject>()

        // Throws when no payment methods were given; an empty list yields an empty payment_methods
        // array.
        for (gateway in paymentMethods!!) {
            // Throws if a gateway has no auth method list; each method is written as its
            // upper-case code.
            val allowedAuthMethods = gateway.allowedAuthMethods!!.map { authMethod ->
                JsonString(
                    when (authMethod) {
                        AuthMethod.cloud_token -> "CLOUD_TOKEN"
                        AuthMethod.pan_only -> "PAN_ONLY"
                    }
                )
            }
            val payment = JsonObject().apply {
                put("allowed_auth_methods", JsonArray((allowedAuthMethods)))
                // The branch is picked by the first declared PaymentSystem constant, the same for
                // every gateway. Only the gateway case adds the type, gateway name, card networks
                // and merchant id.
                when (PaymentSystem.values()[0]) {
                    PaymentSystem.gateway -> {
                        putString("type", "CARD")
                        putString("gateway", gateway.gateway)
                        // Throws if the gateway has no card network list; each brand maps to a
                        // fixed upper-case name.
                        put("allowed_card_networks", JsonArray(gateway.allowedCardNetworks!!.map { brand ->
                            JsonString(
                                when (brand) {
                                    CardBrand.maestro -> "MAESTRO"
                                    CardBrand.jcb -> "JCB"
                                    CardBrand.uzCard -> "UZCARD"
                                    CardBrand.mir -> "MIR"
                                    CardBrand.unionPay -> "UNIONPAY"
                                    CardBrand.visaElectron -> "VISAELECTRON"
                                    CardBrand.amex -> "AMEX"
                                    CardBrand.visa -> "VISA"
                                    CardBrand.masterCard -> "MASTERCARD"
                                    CardBrand.discover -> "DISCOVER"
                                }
                            )
                        }))
                        putString("gateway_merchant_id", gateway.gatewayMerchantId)
                    }
                }
            }
            payments.add(payment)
        }

        put("payment_methods", JsonArray(payments))

        // Request version number
        putInt("version", 2)
    }
}
