/*
 * Response carrying the list of cards parsed from a card-list body.
 */
package checkout

import java.util.ArrayList

class CardsResponse(
    status: String,
    code: Int,
    val cards: ArrayList<Card>
) : ApiResponse(status, code)
