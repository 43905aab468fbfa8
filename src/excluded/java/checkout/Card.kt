/*
 * Holds one user card as built by CardParser, including allowed token modes and art.
 */
package checkout

import java.util.ArrayList

class Card(
    val id: String,
    val allowedAuthMethods: ArrayList<TokenMode>,
    issuerBank: String?,
    uid: Int,
    val cardNetwork: CardBrand,
    val last4: String?,
    val art: CardArt,
    bin: String?
)
