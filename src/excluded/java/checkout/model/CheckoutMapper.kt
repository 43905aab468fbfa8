package checkout.model

import checkout.AuthMethod
import checkout.CardBrand
import checkout.CardsBundle
import checkout.GatewayConfig
import checkout.Amount
import checkout.ItemKind
import checkout.PaymentItem
import checkout.PaymentRequestBuilder
import checkout.Quantity

internal class CheckoutMapper(
    val groups: List<PaymentGroup>,
    val countryCode: CountryCode,
    val currencyCode: CurrencyCode,
    val order: CheckoutOrder,
) {
    /**
     * Every list passed to the builder is a new mutable list, and list order follows the input:
     * the third PaymentGroup becomes the third GatewayConfig.
     */
    fun toDomain(): PaymentRequestBuilder =
        PaymentRequestBuilder(
            orderBundle =
                CardsBundle(
                    id = order.id,
                    amount = Amount(order.amount, order.currency),
                    items =
                        order.perks?.map {
                            // When the order has no perk list at all, the safe-call chain ends in
                            // an empty ArrayList, so the bundle always receives a list.
                            PaymentItem(
                                it.name,
                                it.subtitle,
                                when (it.type) {
                                    PerkType.PICKUP -> ItemKind.Pickup
                                    PerkType.DISCOUNT -> ItemKind.Discount
                                    PerkType.PROMOCODE -> ItemKind.Promocode
                                    PerkType.SHIPPING -> ItemKind.Shipping
                                    // An unset perk type stays unset as a null ItemKind instead of
                                    // falling back to a default kind. A perk without a price
                                    // likewise gets a null Quantity, while a price of 150 becomes
                                    // Quantity("150", currency).
                                    null -> null
                                },
                                it.price?.let { p -> Quantity(p.amount.toString(), p.currency) },
                            )
                        }?.toMutableList() ?: ArrayList(),
                ),
            currencyCode = currencyCode.code,
            country = countryCode.code,
            gateways =
                groups.map { group ->
                    GatewayConfig(
                        allowedAuthMethods =
                            group.tokenModes.map {
                                // Each token mode maps to exactly one auth method. The when has no
                                // else branch, so a new TokenMode value will not compile until it
                                // is mapped here.
                                when (it) {
                                    TokenMode.CLOUD -> AuthMethod.CLOUD_TOKEN
                                    TokenMode.PAN -> AuthMethod.PAN_ONLY
                                }
                            }.toMutableList(),
                        gatewayId =
                            when (group.groupType) {
                                // This when lists only CARD and passes the group's gateway id
                                // through unchanged; another group type would need its own branch
                                // to keep the expression exhaustive.
                                GroupType.CARD ->
                                    group.gatewayId
                            },
                        allowedCardNetworks =
                            group.cardNetworks.map {
                                // Card systems map one-to-one onto CardBrand values, and their
                                // order and any duplicates are kept as given.
                                when (it) {
                                    CardSystem.VISA -> CardBrand.visa
                                    CardSystem.MAESTRO -> CardBrand.maestro
                                    CardSystem.UZCARD -> CardBrand.uzCard
                                    CardSystem.AMEX -> CardBrand.amex
                                    CardSystem.DISCOVER -> CardBrand.discover
                                    CardSystem.JCB -> CardBrand.jcb
                                    CardSystem.MASTER -> CardBrand.masterCard
                                    CardSystem.MIR -> CardBrand.mir
                                    CardSystem.UNIONPAY -> CardBrand.unionPay
                                    CardSystem.VISA_ELECTRON -> CardBrand.visaElectron
                                }
                            }.toMutableList(),
                        merchantId = group.merchantId,
                    )
                }.toMutableList(),
        )
}
