/*
 * Builds a Card from one card JSON object. Plain fields come from getString and getInt,
 * card_network goes through CardBrandParser, card_art.pictures is copied into an insertion-ordered
 * map, and allowed_auth_methods must be an array whose items are mapped by TokenModeParser.
 */
package checkout

import app.util.MapUtils
import app.async.JsonArray
import app.async.JsonItemException
import app.async.JsonKind
import app.async.ValueBase

object CardParser : (ValueBase) -> Card {

    override fun invoke(decodedJson: ValueBase): Card {
        val map = decodedJson.asMap()

        val id = map.getString("id")
        val uid = map.getInt("uid")
        val last4 = map.getString("last4")
        // The !! turns a null from CardBrandParser into a NullPointerException rather than a card
        // without a network.
        val cardBrand = CardBrandParser.parse(map.getString("card_network"))!!

        val picturesJson = map.get("card_art").asMap().entries["pictures"]?.asMap()
        val cardArt = picturesJson?.let {
            val pictures = LinkedHashMap<String, Any>()
            MapUtils.forEach(it.entries) { key, value -> pictures[key] = value }
            CardArt(pictures)
        }

        val issuerBank = map.getString("issuer_bank")

        val authMethodsJson = map.get("allowed_auth_methods")
        val authMethodsArray = (if (authMethodsJson.kind == JsonKind.ARRAY) authMethodsJson as JsonArray else null)
            ?: throw JsonItemException.Factory.kindError(authMethodsJson, JsonKind.ARRAY)
        // For example ["PAN_ONLY", "OTHER"] yields just PAN_ONLY, because mapNotNullTo skips the
        // nulls TokenModeParser returns.
        val authMethods =
            authMethodsArray.items.mapNotNullTo(ArrayList()) { TokenModeParser(it) }

        val bin = map.getString("bin")

        return Card(
            id = id,
            allowedAuthMethods = authMethods,
            issuerBank = issuerBank,
            uid = uid,
            cardNetwork = cardBrand,
            last4 = last4,
            art = cardArt ?: CardArt(LinkedHashMap()),
            bin = bin
        )
    }
}
