/*
 * Holds card picture entries keyed as in the card_art.pictures JSON.
 */
package checkout

import java.util.LinkedHashMap

class CardArt(
    val pictures: LinkedHashMap<String, Any>
)
