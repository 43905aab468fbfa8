/*
 * Groups a user's cards with an optional binding under one identifier.
 */
package checkout

import java.util.ArrayList

class CardsBundle(
    val id: String,
    val binding: CardsBinding?,
    val cards: ArrayList<Card>
)
