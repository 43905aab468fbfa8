/*
 * Holds one gateway's allowed auth methods, card brands and merchant id for building payment
 * requests.
 */
package checkout

class GatewayConfig(
    val allowedAuthMethods: ArrayList<AuthMethod>?,
    val gateway: String,
    val allowedCardNetworks: ArrayList<CardBrand>?,
    val gatewayMerchantId: String
)
