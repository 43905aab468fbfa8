/*
 * Decodes one of the user's bank cards from a JSON object. fromJSONItem reads each field by its
 * snake_case key inside decodeJsonItem. It hands card art and card network to private helpers, and
 * maps the allowed auth methods one by one through AuthMethodsParser.
 */
package com.yandex.xplat.yandex.pay

import com.yandex.xplat.common.ArrayParser
import com.yandex.xplat.common.JSONItem
import com.yandex.xplat.common.JsonObject
import com.yandex.xplat.common.Result2
import com.yandex.xplat.common.decodeJsonItem
import com.yandex.xplat.common.identity

open class UserCard(
  val id: String,
  val allowedAuthMethods: List<AuthMethods>,
  val issuerBank: String,
  val uid: Int,
  val cardNetwork: CardNetworks,
  val last4Digits: String,
  val cardArt: CardArt,
  val bin: String
) {
    companion object {
        @JvmStatic
        private fun parseCardArt(json: JsonObject): CardArt {
            // card_art must be present and be an object, but its pictures entry may be missing or
            // not an object. In either case the result is a CardArt with an empty map.
            return identity(json.getItem("card_art").asObject().getItemOrNull("pictures"))?.asObject()?.let {
                CardArt.parse(it)
            } ?: CardArt(mutableMapOf())
        }

        @JvmStatic
        private fun parseCardNetworks(json: JsonObject): CardNetworks {
          // The !! throws when CardNetworksParser returns null for a card_network string it does
          // not recognise.
          return CardNetworksParser.parse(json.getString("card_network"))!!
        }

        @JvmStatic
        public fun fromJSONItem(json: JSONItem): Result2<UserCard> {
            return decodeJsonItem(json) { decodedJson ->
                val d0 = decodedJson.asObject()

                UserCard(
                    id = d0.getString("id"),
                    uid = d0.getInt("uid"),
                    last4Digits = d0.getString("last4"),
                    cardNetwork = parseCardNetworks(d0),
                    cardArt = parseCardArt(d0),
                    issuerBank = d0.getString("issuer_bank"),
                    allowedAuthMethods = ArrayParser.parse(d0.getItem("allowed_auth_methods").asArray().getItems()) { item ->
                        AuthMethodsParser.parse(item.asStringOrNull()!!.value)
                    },
                    bin = d0.getString("bin")
                )
            }
        }
    }
}
