/*
 * Holds one card's fields and builds them from JSON. parseCard reads each field from a map inside
 * ResultParsing.parse and hands network and art to private helpers, returning the outcome as a
 * Result3.
 */
package app.payment

import app.promise.Checks
import app.promise.JSONItem
import app.promise.JsonObject2
import app.promise.ListMapper
import app.promise.Result3
import app.promise.ResultParsing

open class Card2(
    val id: String,
    val allowedAuthMethods: List<CardTokenMode>,
    val issuerBank: String,
    val uid: Int,
    val cardNetwork: CardNetwork,
    val last4Digits: String,
    val cardArt: PictureUrls,
    val bin: String
) {
    companion object CardFactory {

        @JvmStatic
        fun parseCard(json: JSONItem): Result3<Card2> {
            return ResultParsing.parse(json) { decodedJson ->
                val cardMap = decodedJson.requireMap()
                val id = cardMap.getString("id")
                val uid = cardMap.getInt("uid")
                val last4Digits = cardMap.getString("last4")
                val cardNetwork = parseCardNetwork(cardMap)
                val cardArt = parseCardArt(cardMap)
                val issuerBank = cardMap.getString("issuer_bank")
                // Each entry of "allowed_auth_methods" must be a string, because the !! throws
                // when asString gives null; each string is then decoded through TokenTypeCodec.
                val allowedAuthMethods = ListMapper.map(
                    cardMap.getValue("allowed_auth_methods").requireArray().getItems()
                ) { item: JSONItem ->
                    val codedAuthMode = item.asString()!!
                    TokenTypeCodec.decode(codedAuthMode.value)
                }
                val bin = cardMap.getString("bin")
                Card2(
                    id,
                    allowedAuthMethods,
                    issuerBank,
                    uid,
                    cardNetwork,
                    last4Digits,
                    cardArt,
                    bin
                )
            }
        }

        @JvmStatic
        private fun parseCardArt(cardMap: JsonObject2): PictureUrls {
            // "card_art" must be a map, but its "pictures" entry may be missing; when that yields
            // null, the card gets an empty PictureUrls instead of failing.
            val cardArtNode =
                Checks.orNull(cardMap.getValue("card_art").requireMap().optValue("pictures"))
            val cardArt = cardArtNode?.requireMap()?.let {
                PictureUrls.parse(it)
            }
            return cardArt ?: PictureUrls(mutableMapOf())
        }

        @JvmStatic
        private fun parseCardNetwork(cardMap: JsonObject2): CardNetwork {
            val cardNetworkCode = cardMap.getString("card_network")
            // The !! turns a null from fromCode into a thrown exception, so the whole card fails
            // to parse.
            return CardNetworkMapper.fromCode(cardNetworkCode)!!
        }

    }

}
