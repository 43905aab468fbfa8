/*
 * Parses the sync-user-card reply by reading the status/code envelope first and then using
 * CardListParser for the card.
 */
package checkout

import app.async.ValueBase

class SyncUserCardParser : (ValueBase) -> Any {
    companion object {
        val instance = SyncUserCardParser()
    }

    override fun invoke(json: ValueBase): Any {
        return ApiResponse.Parser.parse(json).flatMap(CardListParser(json))
    }
}
